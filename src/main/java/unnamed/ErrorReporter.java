/*
 * Writes notes at info level, and caught errors with their stack traces at warning level, to the
 * Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logs what the app's helper threads and hooks catch and do not pass on: errors, and notes about their state.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    /**
     * Created eagerly, so every caller shares this one reporter.
     */
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Logs a note. */
    public void log(String message) {
        Log.i(TAG, message);
    }

    /** Logs a caught error with its stack trace. */
    public void report(Throwable error) {
        Log.w(TAG, error);
    }
}
