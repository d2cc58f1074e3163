/*
 * Holds one process-wide flag; volatile makes a write from any thread visible to readers on other
 * threads.
 */
package unnamed;

/**
 * Keeps whether an activity of the app has been started in this process.
 */
public final class AppStateChecker {

    private static volatile boolean appStarted;

    private AppStateChecker() {
    }

    public static void setAppStarted(boolean started) {
        appStarted = started;
    }
}
