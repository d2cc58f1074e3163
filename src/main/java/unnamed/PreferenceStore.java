/*
 * Static accessors over one private preferences file. Texts default to an empty string and both
 * flags default to false, and writes are applied asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file: stored texts, and the online-mode and ad-free flags (both off until set).
 */
public class PreferenceStore {
    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_ONLINE_MODE = "online_mode";
    private static final String KEY_AD_FREE = "ad_free";

    private static SharedPreferences prefs(Context context) {
        // getSharedPreferences returns the same cached object for the same name, so calling it on
        // every access is cheap.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after the write sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isOnlineMode(Context context) {
        return prefs(context).getBoolean(KEY_ONLINE_MODE, false);
    }

    public static boolean isAdFree(Context context) {
        return prefs(context).getBoolean(KEY_AD_FREE, false);
    }
}
