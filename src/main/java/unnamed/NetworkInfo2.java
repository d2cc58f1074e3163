/*
 * Reads debug network overrides from a private SharedPreferences file through the app context from
 * Utils.getApp(); each getter looks up one fixed key in that file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The debug build's network overrides (server base urls, host, channel), read when the debug gate is open;
 * each is "" when not set, and the configured value is used instead.
 */
public class NetworkInfo2 {
    private static final String PREFS_NAME = "debug_network_overrides";

    private static String get(String key) {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never written gives "", so callers test for the empty string rather than
        // null before they fall back to the configured value.
        return prefs.getString(key, "");
    }

    public static String getBaseUrlOverride() {
        return get("base_url");
    }

    public static String getSecureBaseUrlOverride() {
        return get("secure_base_url");
    }

    public static String getHostOverride() {
        return get("host");
    }

    public static String getChannel() {
        return get("channel");
    }
}
