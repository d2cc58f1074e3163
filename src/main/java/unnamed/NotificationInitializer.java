/*
 * Holds two static notification entry points, initialize and cancelAll, both with empty bodies, so
 * calling either one has no effect.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import net.keep.NotificationConfig;

public class NotificationInitializer {

    private static final String TAG = StringLookup.decodeText("");

    public static void initialize(Application application, NotificationConfig config) {

    }

    public static void cancelAll(Context context) {

    }
}
