/*
 * Checks SuppressedExceptionTracker built with a count of two: each decrement returns how many are
 * left, and the set of suppressed exceptions is made on first request by calling the subclass's
 * initSeenExceptions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The tracker counts down the inputs still running and makes the set of seen exceptions once, filled by its subclass. */
public class SuppressedExceptionTrackerTest {

    @Test
    public void countsDownAndMakesTheSeenSetOnce() {
        IllegalStateException seen = new IllegalStateException();
        AtomicInteger fills = new AtomicInteger();
        // The subclass adds one known exception and counts how many times it is asked to fill the
        // set.
        SuppressedExceptionTracker tracker = new SuppressedExceptionTracker(2) {
            @Override
            public void initSeenExceptions(Set<Throwable> set) {
                fills.incrementAndGet();
                set.add(seen);
            }
        };

        // Starting from 2, the first decrement leaves 1 and the second leaves 0.
        assertEquals(1, tracker.decrementAndGetRemaining());
        assertEquals(0, tracker.decrementAndGetRemaining());

        Set<Throwable> exceptions = tracker.getSuppressedExceptions();
        assertTrue(exceptions.contains(seen));
        // Asking a second time returns the identical set and the fill count stays at 1, so the set
        // is built once and then kept.
        assertSame(exceptions, tracker.getSuppressedExceptions());
        assertEquals(1, fills.get());
    }
}
