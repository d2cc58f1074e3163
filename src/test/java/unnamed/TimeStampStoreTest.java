/*
 * Sets server times relative to the device clock and checks that getCurrentTime follows them. The
 * offset is static, so after each test it is reset through reflection to keep one test's offset
 * from leaking into another.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/** The server clock is the device clock moved by the offset of the last positive server time; other times leave it as it is. */
public class TimeStampStoreTest {

    private static final long HOUR = 3_600_000L;

    @After
    public void resetOffset() throws Exception {
        Field offset = TimeStampStore.class.getDeclaredField("offset");
        offset.setAccessible(true);
        offset.setLong(null, 0L);
    }

    private static void assertNear(long expected, long actual) {
        // Allows five seconds either way for the time the test takes between reading the clock and
        // reading the store.
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) < 5_000);
    }

    @Test
    public void followsTheServerClockAndIgnoresNonPositiveTimes() {
        // A server time an hour ahead makes the current time read about an hour ahead.
        TimeStampStore.setTimeStamp(System.currentTimeMillis() + HOUR);
        assertNear(System.currentTimeMillis() + HOUR, TimeStampStore.getCurrentTime());

        // Zero and a negative time are ignored, so the hour-ahead offset stays.
        TimeStampStore.setTimeStamp(0);
        TimeStampStore.setTimeStamp(-5);
        assertNear(System.currentTimeMillis() + HOUR, TimeStampStore.getCurrentTime());

        // A positive time in the past is accepted, which moves the offset to two hours behind.
        TimeStampStore.setTimeStamp(System.currentTimeMillis() - 2 * HOUR);
        assertNear(System.currentTimeMillis() - 2 * HOUR, TimeStampStore.getCurrentTime());
    }
}
