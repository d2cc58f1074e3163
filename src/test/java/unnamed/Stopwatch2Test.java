/*
 * Drives Stopwatch2 with a TimeSource whose reading is the test's now field in nanoseconds, so
 * time moves only when the test sets it, and every elapsed value can be worked out exactly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

/** The stopwatch adds up the ticks of its running spans, refuses a double start or stop, and prints the time in its largest unit. */
public class Stopwatch2Test {

    /**
     * The ticker reading in nanoseconds. It starts at 0, which is where the watch made by
     * createStarted begins timing.
     */
    private long now;

    private final TimeSource ticker = new TimeSource() {
        @Override
        public long read() {
            return now;
        }
    };

    @Test
    public void addsUpRunningSpans() {
        Stopwatch2 watch = Stopwatch2.createStarted(ticker);
        // 1,000,000 ns is exactly 1 ms.
        now = 1_000_000;
        assertEquals(1, watch.elapsed(TimeUnit.MILLISECONDS));
        watch.stop();
        // Moving the clock while the watch is stopped adds nothing, so the text still shows 1.000
        // ms.
        now = 9_000_000;
        assertFalse(watch.isRunning());
        assertEquals("1.000 ms", watch.toString());

        watch.start();
        // Restarted at 9,000,000, the clock at 9,500,000 adds 0.5 ms to the 1 ms already kept,
        // giving 1,500,000 ns.
        now = 9_500_000;
        assertTrue(watch.isRunning());
        assertEquals(1_500_000, watch.elapsedDuration().toNanos());
        assertEquals("1.500 ms", watch.toString());
        // The running span is now 90 s, and with the kept 1 ms the total is 90.001 s, about
        // 1.50002 minutes, which prints as 1.500 min.
        now = 90_000_000_000L + 9_000_000;
        assertEquals("1.500 min", watch.toString());

        watch.reset();
        assertFalse(watch.isRunning());
        // After reset the total is zero and is printed in nanoseconds.
        assertEquals("0.000 ns", watch.toString());
    }

    @Test
    public void refusesToStartOrStopTwice() {
        Stopwatch2 watch = Stopwatch2.createUnstarted(ticker);
        try {
            watch.stop();
            fail();
        } catch (IllegalStateException expected) {
        }
        watch.start();
        try {
            watch.start();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
