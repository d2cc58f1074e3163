/*
 * One offset, in a static volatile field, is shared by every caller and replaced by each accepted
 * setTimeStamp.
 */
package unnamed;

/**
 * Keeps the server's time: the time stamp the server sends at sign-in sets the offset from this device's clock, and
 * the current time is the device's clock moved by that offset (the device's own time until the server's is known).
 */
public class TimeStampStore {

    private static volatile long offset;

    /** Takes the server's current time (ms). */
    public static void setTimeStamp(long serverTime) {
        // Server times of zero or below are ignored and the old offset is kept. For example,
        // device clock 1000 and server time 1500 give offset 500, so getCurrentTime returns device
        // time + 500.
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    /** The current time (ms) by the server's clock. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
