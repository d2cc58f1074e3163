/*
 * Checks InterruptibleLock, which takes a lock while repeatedly running a cancel check and passes
 * any InterruptedException to a handler. A helper thread holds a ReentrantLock until a latch
 * opens, so the wrapper has to keep polling; the cancel check either frees the holder or throws to
 * end the wait. The third test uses the constructor without a lock argument and sets the interrupt
 * flag beforehand to reach the handler.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

/** The interruptible lock keeps asking whether to give up while another thread holds the lock. */
public class InterruptibleLockTest {

    /**
     * Records the last exception given to the interrupt handler, so tests can check that it was
     * called and with which instance.
     */
    private final AtomicReference<InterruptedException> interrupted = new AtomicReference<>();

    /**
     * Starts a thread that takes the lock, signals held, then keeps the lock until release opens
     * or 30 seconds pass. Unlocking in finally frees the lock even if that thread is interrupted.
     */
    private static Thread holdUntil(ReentrantLock lock, CountDownLatch held, CountDownLatch release) {
        Thread holder = new Thread(() -> {
            lock.lock();
            held.countDown();
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            } finally {
                lock.unlock();
            }
        });
        holder.start();
        return holder;
    }

    @Test
    public void waitsWhileHeldAskingToCancelAndGetsTheLockWhenFreed() throws Exception {
        ReentrantLock lock = new ReentrantLock();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        holdUntil(lock, held, release);
        // Waiting for held makes sure the lock is really taken before the wrapper tries it, so the
        // wrapper must wait.
        assertTrue(held.await(10, TimeUnit.SECONDS));
        AtomicInteger checks = new AtomicInteger();
        InterruptibleLock waiting = new InterruptibleLock(lock, () -> {
            // The second run of the cancel check releases the holder, so lock returns only after
            // at least two checks.
            if (checks.incrementAndGet() == 2) release.countDown();
        }, e -> { interrupted.set(e); return Unit.INSTANCE; });

        waiting.lock();
        assertTrue(lock.isHeldByCurrentThread());
        assertTrue(checks.get() >= 2);
        waiting.unlock();
        assertFalse(lock.isLocked());
    }

    @Test
    public void aCancelCheckThatThrowsEndsTheWait() throws Exception {
        ReentrantLock lock = new ReentrantLock();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread holder = holdUntil(lock, held, release);
        assertTrue(held.await(10, TimeUnit.SECONDS));
        InterruptibleLock waiting = new InterruptibleLock(lock, () -> {
            throw new CancellationException("cancelled");
        }, e -> Unit.INSTANCE);
        try {
            waiting.lock();
            fail("kept waiting after a cancel");
        } catch (CancellationException expected) {
        } finally {
            release.countDown();
            // The holder is released in finally, so the lock is freed and the thread joined
            // whether or not the cancel ended the wait.
            holder.join(10000);
        }
        // A thrown cancel leaves the waiting thread without the lock.
        assertFalse(lock.isHeldByCurrentThread());
    }

    @Test
    public void anInterruptGoesToTheHandler() {
        InterruptibleLock waiting = new InterruptibleLock(() -> { }, e -> { interrupted.set(e); return Unit.INSTANCE; });
        // With the interrupt flag already set, the wait fails at once and the exception is routed
        // to the handler instead of being thrown.
        Thread.currentThread().interrupt();
        waiting.lock();
        assertTrue(interrupted.get() instanceof InterruptedException);
        // Thread.interrupted both reads and clears the flag; false here shows the flag no longer
        // stands after the handler ran.
        assertFalse(Thread.interrupted());
        InterruptedException first = interrupted.get();
        waiting.lock();
        // With the flag cleared, the second lock succeeds without calling the handler, so the
        // stored exception is still the same instance.
        assertSame(first, interrupted.get());
        waiting.unlock();
    }
}
