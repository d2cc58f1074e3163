/*
 * Thin static wrappers: page and labelled events go to EventReporter and EventTracker, and the
 * typed getters and setters read and write InterProcessKvStore under caller-chosen keys.
 */
package unnamed;

import android.content.Context;

/**
 * Small app helpers: page and labelled events, and values kept in {@link InterProcessKvStore}.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * Reports that a page of the app was opened, with where it was opened from.
     */
    public static void openAppPage(Context context, String page, String from) {
        EventReporter.trackPageEvent(page, from);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return InterProcessKvStore.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        InterProcessKvStore.putLong(key, value);
    }

    /**
     * The stored text under a key, empty when none.
     */
    public static String getAppInfoValue(Context context, String key) {
        // Because the default is an empty string, a missing key and an empty stored value look
        // alike.
        return InterProcessKvStore.getString(key, "");
    }

    /**
     * Reports an event with a label.
     */
    public static void logEvent(Context context, String eventName, String label) {
        // The label is sent as the value of a parameter named label.
        EventTracker.trackEvent(eventName, "label", label);
    }

    public static void setFlag(Context context, String key, boolean value) {
        InterProcessKvStore.putBoolean(key, value);
    }

    /**
     * Whether the guiding finger is still to be shown, as saved by {@link #setFlag(Context, String, boolean)}.
     */
    public static boolean shouldShowFinger(Context context, String key, boolean defaultValue) {
        // Reads the same boolean store that setFlag writes, so a flag set to false stops the
        // finger; an unset key yields defaultValue.
        return InterProcessKvStore.getBoolean(key, defaultValue);
    }
}
