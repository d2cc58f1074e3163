/*
 * Keeps one static timing session shared across the app. startTiming or startAlternateTiming
 * records a start time and enables reporting, stopTiming disables it, and each report method, only
 * while enabled, computes the elapsed milliseconds since a start, sends it to EventTracker with an
 * outcome label and, for most methods, a network-state label, then logs it. Reports do not clear
 * the flag, so several reports measure from the same start.
 */
package unnamed;

import android.content.Context;

/**
 * Measures elapsed times and reports them as tracking events.
 */
public class TimingLogger {
    /** The log tag to use for timings. */
    private static final String TAG = StringLookup.decodeText("");

    /** True while a timing is running. */
    private static boolean timingEnabled;

    /**
     * Set by startTiming and read by every report method except reportAlternateElapsed.
     */
    private static long startTimeMillis;

    /**
     * Set only by startAlternateTiming and read only by reportAlternateElapsed.
     */
    private static long alternateStartMillis;

    public static void startTiming() {
        startTimeMillis = System.currentTimeMillis();
        timingEnabled = true;
    }

    public static void stopTiming() {
        // Only the flag is reset; start times keep their values until the next start call.
        timingEnabled = false;
    }

    public static void reportElapsed(boolean isDownloadSuccess) {
        if (timingEnabled) {
            // Elapsed is a wall-clock difference in milliseconds: started at 1000 and reported at
            // 1350 gives 350.
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            Context context = AppContextHolder.getContext();
            boolean isNetConnect = DeviceInfo2.isNetworkConnected(context);
            // The network label reflects connectivity at report time, not when timing started.
            EventTracker.track(StringLookup.decodeText(""), isDownloadSuccess ? StringLookup.decodeText("") : StringLookup.decodeText(""), elapsed, isNetConnect ? StringLookup.decodeText("") : StringLookup.decodeText(""));
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void reportAlternateElapsed(boolean isDownloadSuccess) {
        if (timingEnabled) {
            long elapsed = System.currentTimeMillis() - alternateStartMillis;
            // No network state is sent here; the fourth argument is an empty string.
            EventTracker.track(StringLookup.decodeText(""), isDownloadSuccess ? StringLookup.decodeText("") : StringLookup.decodeText(""), elapsed, "");
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void reportStartElapsed(boolean isDownloadSuccess) {
        if (timingEnabled) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            EventTracker.track(StringLookup.decodeText(""), isDownloadSuccess ? StringLookup.decodeText("") : StringLookup.decodeText(""), elapsed, "");
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void reportWithNetwork(boolean isDownloadSuccess) {
        if (timingEnabled) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            Context context = AppContextHolder.getContext();
            boolean isNetConnect = DeviceInfo2.isNetworkConnected(context);
            EventTracker.track(StringLookup.decodeText(""), isDownloadSuccess ? StringLookup.decodeText("") : StringLookup.decodeText(""), elapsed, isNetConnect ? StringLookup.decodeText("") : StringLookup.decodeText(""));
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void reportNetworkOnly() {
        if (timingEnabled) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            Context context = AppContextHolder.getContext();
            boolean isNetConnect = DeviceInfo2.isNetworkConnected(context);
            // No outcome flag is taken, so the outcome argument is an empty string.
            EventTracker.track(StringLookup.decodeText(""), "", elapsed, isNetConnect ? StringLookup.decodeText("") : StringLookup.decodeText(""));
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void reportNetworkCheck(boolean isDownloadSuccess) {
        if (timingEnabled) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            Context context = AppContextHolder.getContext();
            boolean isNetConnect = DeviceInfo2.isNetworkConnected(context);
            EventTracker.track(StringLookup.decodeText(""), isDownloadSuccess ? StringLookup.decodeText("") : StringLookup.decodeText(""), elapsed, isNetConnect ? StringLookup.decodeText("") : StringLookup.decodeText(""));
            Logger3.log(TAG, String.format(StringLookup.decodeText(""), elapsed));
        }
    }

    public static void startAlternateTiming() {
        alternateStartMillis = System.currentTimeMillis();
        // Shares timingEnabled with startTiming, so this also enables the reports that measure
        // from startTimeMillis.
        timingEnabled = true;
    }

}
