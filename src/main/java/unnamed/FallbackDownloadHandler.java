/*
 * Answers each download-service request made while no service binder is held. Every method writes
 * one warning through FileDownloadLogger and returns a fixed value without doing anything else.
 */
package unnamed;

import android.app.Notification;

/**
 * The answers of the download service while it is not connected: nothing is done, a warning is logged and the
 * caller gets "no" (false, 0, or the invalid status).
 */
public final class FallbackDownloadHandler {

    private FallbackDownloadHandler() {
    }

    public static boolean start(String url, String path, boolean pathAsDirectory) {
        // %B prints the boolean as true or false.
        log("request start the task([%s], [%s], [%B])", url, path, pathAsDirectory);
        return false;
    }

    public static boolean pause(int id) {
        log("request pause the task[%d]", id);
        return false;
    }

    public static boolean checkDownloading(String url, String path) {
        log("request check the task([%s], [%s]) is downloading", url, path);
        return false;
    }

    public static long getSofar(int id) {
        log("request get the downloaded so far byte for the task[%d]", id);
        // Byte counts are reported as 0 while there is no connection.
        return 0;
    }

    public static long getTotal(int id) {
        log("request get the total byte for the task[%d]", id);
        return 0;
    }

    public static byte getStatus(int id) {
        log("request get the status for the task[%d]", id);
        // A fixed status of 0 is returned.
        return 0;
    }

    public static void pauseAllTasks() {
        log("request pause all tasks");
    }

    public static boolean isIdle() {
        log("request check the download service is idle");
        // Reports idle; this is the one request answered with true.
        return true;
    }

    public static void startForeground(int id, Notification notification) {
        log("request set the download service as the foreground service([%d],[%s])", id, notification);
    }

    public static void stopForeground(boolean removeNotification) {
        log("request cancel the foreground status[%B] for the download service", removeNotification);
    }

    public static boolean setMaxNetworkThreadCount(int count) {
        // Setting and data-clearing requests are dropped and report false.
        log("request set the max network thread count[%d]", count);
        return false;
    }

    public static boolean clearTaskData(int id) {
        log("request clear the task[%d] data in the database", id);
        return false;
    }

    public static void clearAllTaskData() {
        log("request clear all tasks data in the database");
    }

    private static void log(String message, Object... args) {
        // Every message gets the same suffix saying the service is not connected, and the args are
        // passed along to fill its format slots.
        FileDownloadLogger.warn(FallbackDownloadHandler.class,
                message + ", but the download service isn't connected yet.", args);
    }
}
