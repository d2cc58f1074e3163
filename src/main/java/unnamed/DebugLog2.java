/*
 * Forwards log calls to android.util.Log under the caller's tag. printThrowable instead logs a
 * full stack trace under the fixed CrashReport tag.
 */
package unnamed;

import android.util.Log;

/**
 * The crash reporter's log: messages by tag and level, with the throwable that goes with them.
 */
public final class DebugLog2 {

    private static final String TAG = "CrashReport";

    private DebugLog2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg, Object source) {
        // A source that is not a Throwable is dropped, and only the message is logged.
        Log.i(tag, msg, asThrowable(source));
    }

    public static void w(String tag, String msg, Object source) {
        // Same rule as i: only a Throwable source adds a stack trace to the warning.
        Log.w(tag, msg, asThrowable(source));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printThrowable(Throwable tr) {
        // The whole trace is written as a single error message.
        Log.e(TAG, Log.getStackTraceString(tr));
    }

    /** The throwable the message is about, when the source given is one. */
    private static Throwable asThrowable(Object source) {
        return source instanceof Throwable ? (Throwable) source : null;
    }
}
