/*
 * Passes the application to the utility library's Utils.init from any context. The cast throws
 * ClassCastException if the application context is not an Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Makes sure the app's utilities know the application when a receiver runs before anything else.
 */
public final class AppInitializer2 {

    private AppInitializer2() {
    }

    public static void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }
}
