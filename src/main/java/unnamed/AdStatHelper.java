/*
 * Records the wall-clock time, in ms, of the latest onProgressStart call; the field stays 0 until
 * that call.
 */
package unnamed;

/**
 * Notes when the start-up progress bar begins running.
 */
public final class AdStatHelper {

    private static long progressStartTime;

    private AdStatHelper() {
    }

    public static void onProgressStart() {
        progressStartTime = System.currentTimeMillis();
    }
}
