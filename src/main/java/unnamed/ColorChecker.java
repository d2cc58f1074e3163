/*
 * Compares the time since a given timestamp against an interval; getKey offers a fixed 30-minute
 * interval.
 */
package unnamed;

/**
 * Tells whether the wallpaper's score ball turns red: the last clean-up is older than the interval.
 */
public final class ColorChecker {

    public static final ColorChecker INSTANCE = new ColorChecker();

    /**
     * 30 minutes, which is 1,800,000 ms.
     */
    private static final long INTERVAL_MS = 30 * 60 * 1000L;

    private ColorChecker() {
    }

    /**
     * The interval after which a clean-up counts as old.
     */
    public long getKey() {
        return INTERVAL_MS;
    }

    public boolean check(long lastTime, long interval) {
        // The comparison is strictly greater, so an age of exactly the interval is not old; a
        // lastTime after now gives a negative age and is not old for any non-negative interval.
        return System.currentTimeMillis() - lastTime > interval;
    }
}
