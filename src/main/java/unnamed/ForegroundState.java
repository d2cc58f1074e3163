/*
 * Stores a foreground or background code in InterProcessKvStore under one key, so every process of
 * the app reads the same state.
 */
package unnamed;

/**
 * Whether the app is in the foreground, shared by its processes: set by {@link ActivityLifecycleRegistry} when the
 * first activity starts and when the last one stops; neither state holds before the first is set.
 */
public final class ForegroundState {

    private static final String KEY = "app_foreground_state";
    private static final int UNKNOWN = 0;
    private static final int FOREGROUND = 1;
    private static final int BACKGROUND = 2;

    private ForegroundState() {
    }

    public static void setForeground(boolean foreground) {
        // Every call overwrites the stored code, so the last writer from any process wins.
        InterProcessKvStore.putInteger(KEY, foreground ? FOREGROUND : BACKGROUND);
    }

    public static boolean isForeground() {
        // Before anything is stored, the default UNKNOWN makes both isForeground and isBackground
        // false.
        return InterProcessKvStore.getInt(KEY, UNKNOWN) == FOREGROUND;
    }

    public static boolean isBackground() {
        return InterProcessKvStore.getInt(KEY, UNKNOWN) == BACKGROUND;
    }
}
