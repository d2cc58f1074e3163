/*
 * Logcat wrappers under one default tag. log writes debug lines, and error and logError write
 * error lines, with the stack trace when given a throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Logger of the image cache and timing helpers: plain and formatted messages and caught errors go to logcat.
 */
public class Logger3 {
    private static final String TAG = "Logger3";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String format, Object... args) {
        // Without arguments the text is not formatted, so a message like "50% done" is logged as
        // it is instead of making String.format throw.
        Log.w(TAG, args.length > 0 ? String.format(format, args) : format);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
