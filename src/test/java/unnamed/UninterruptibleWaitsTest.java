/*
 * A helper thread interrupts the test thread, opens a latch, sleeps and then completes a future.
 * Meanwhile the test thread waits on the latch and then on the future through the uninterruptible
 * helpers. The After method clears the interrupt flag so it does not leak into later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** An uninterruptible get waits through an interrupt for the future's value and keeps the interrupt for the caller. */
public class UninterruptibleWaitsTest {

    @After
    public void clearInterrupt() {
        Thread.interrupted();
    }

    @Test
    public void getWaitsThroughAnInterruptAndRestoresIt() throws Exception {
        CompletableFuture<String> future = new CompletableFuture<>();
        Thread caller = Thread.currentThread();
        CountDownLatch interrupted = new CountDownLatch(1);
        new Thread(() -> {
            // The interrupt is set before the latch opens, so the test thread is already
            // interrupted when it starts waiting.
            caller.interrupt();
            interrupted.countDown();
            // The delay means the get below starts waiting with the flag set, so it must wait
            // through the interrupt rather than return at once.
            UninterruptibleWaits.sleepUninterruptibly(100, TimeUnit.MILLISECONDS);
            future.complete("done");
        }).start();
        UninterruptibleWaits.awaitUninterruptibly(interrupted);

        assertEquals("done", UninterruptibleWaits.getUninterruptibly(future));
        // Thread.interrupted both reads and clears the flag, so true here shows the interrupt was
        // restored after the wait.
        assertTrue(Thread.interrupted());
    }
}
