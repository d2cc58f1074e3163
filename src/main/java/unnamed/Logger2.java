/*
 * Thin logcat wrappers: log and info write at info level, and d and debug write at debug level.
 * String.valueOf turns a null message into the text null, so it is still logged.
 */
package unnamed;

import android.util.Log;

/**
 * The app's request and receiver logger: writes messages to logcat, under the given tag or a default one.
 */
public class Logger2 {
    private static final String TAG = "Logger2";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
