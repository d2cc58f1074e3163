/*
 * Static wrappers over android.util.Log that differ only in level and tag. Every message passes
 * through String.valueOf, so a null message is logged as the text null.
 */
package com.lorvaria.base.utils;

import android.util.Log;

/**
 * The app's log helper: writes to logcat under the given tag, or under {@link #TAG}.
 */
public class LogUtils {

    private static final String TAG = "Cleaner";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * The only variant that takes a Throwable, so logcat also prints its stack trace.
     */
    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
