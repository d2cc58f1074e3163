package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the application and its context to code that has none.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }
}
