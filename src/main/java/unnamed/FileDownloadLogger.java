/*
 * Writes formatted messages to the Android log under a tag built from the caller's class. Each
 * level method forwards to logInternal with the matching android.util.Log priority, from 2 for
 * verbose to 6 for error. Warnings and errors always print; lower levels print only while the
 * static enabled switch is true. FileUtils2.formatString builds the text from the pattern and
 * arguments, and an attached Throwable's stack trace is printed after the line.
 */
package unnamed;

import android.util.Log;

public class FileDownloadLogger {
    public static boolean enabled = false;
    private static final String TAG_PREFIX = "FileDownloader.";

    public FileDownloadLogger() {
    }

    /**
     * Accepts either a Class or any instance. An instance of DownloadTask and DownloadTask.class
     * both give the tag "FileDownloader.DownloadTask". A null source throws NullPointerException
     * at getClass.
     */
    private static String buildTag(Object source) {
        Class sourceClass = source instanceof Class ? (Class)source : source.getClass();
        return TAG_PREFIX + sourceClass.getSimpleName();
    }

    public static void info(Object source, String message, Object... args) {
        logLevel(4, source, message, args);
    }

    public static void verbose(Object source, String message, Object... args) {
        logLevel(2, source, message, args);
    }

    public static void debug(Object source, String message, Object... args) {
        logLevel(3, source, message, args);
    }

    public static void warn(Object source, String message, Object... args) {
        logLevel(5, source, message, args);
    }

    public static void error(Object source, String message, Object... args) {
        logLevel(6, source, message, args);
    }

    public static void errorWithThrowable(Object source, Throwable throwable, String message, Object... args) {
        logInternal(6, source, throwable, message, args);
    }

    private static void logLevel(int priority, Object source, String message, Object... args) {
        logInternal(priority, source, (Throwable)null, message, args);
    }

    private static void logInternal(int priority, Object source, Throwable throwable, String message, Object... args) {
        // warnings and errors are always logged, lower levels only when enabled
        if(priority >= 5 || enabled) {
            Log.println(priority, buildTag(source), FileUtils2.formatString(message, args));
            if(null != throwable) {
                throwable.printStackTrace();
            }

        }
    }
}
