/*
 * Creates a ThreadBoundValue on the test thread, reads it there, then tries to read it from a
 * second thread and records the outcome in a shared reference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** A thread-bound value is given only to the thread that made it; others are refused. */
public class ThreadBoundValueTest {

    @Test
    public void givesTheValueOnlyOnItsThread() throws Exception {
        ThreadBoundValue<String> value = new ThreadBoundValue<>("mine");
        assertTrue(value.isCurrentThread());
        assertEquals("mine", value.get());

        AtomicReference<Object> seen = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                // On the other thread isCurrentThread is false, so "not here" is recorded; the
                // plain get that follows must throw IllegalStateException, which appends " /
                // refused".
                seen.set(value.isCurrentThread() ? value.get() : "not here");
                value.get();
            } catch (IllegalStateException e) {
                seen.set(seen.get() + " / refused");
            }
        });
        other.start();
        // Joins with a timeout so that a hang fails the assertion below instead of blocking the
        // run.
        other.join(10_000);
        assertFalse(other.isAlive());
        assertEquals("not here / refused", seen.get());
    }
}
