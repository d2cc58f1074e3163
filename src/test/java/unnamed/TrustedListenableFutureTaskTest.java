/*
 * Runs tasks on the calling thread or on a separate thread and checks their future state through
 * get, cancel and isCancelled. The first test covers a runnable-with-result task and a callable
 * that throws. The second cancels a task before it runs. The third runs the task on its own thread
 * and uses latches so that cancel lands while the callable sleeps, then checks that the interrupt
 * reaches the callable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** The future task completes with its callable's result or failure, skips a task cancelled before it ran, and interrupts a running one on cancel. */
public class TrustedListenableFutureTaskTest {

    @Test
    public void completesWithTheResultOrTheFailure() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // This is the runnable overload: run executes the lambda, and get returns the fixed value
        // passed here, not anything the lambda computes.
        TrustedListenableFutureTask<String> task = TrustedListenableFutureTask.create(() -> ran.set(true), "done");
        task.run();
        assertTrue(ran.get());
        assertEquals("done", task.get());

        IllegalStateException failure = new IllegalStateException("bad");
        TrustedListenableFutureTask<String> failing = TrustedListenableFutureTask.create(() -> {
            // An unchecked throw inside the callable is caught by run and not thrown out of it;
            // get then wraps that same instance as the cause of an ExecutionException.
            throw failure;
        });
        failing.run();
        try {
            failing.get();
            fail("no failure");
        } catch (ExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void aTaskCancelledBeforeItRunsIsNotCalled() {
        AtomicBoolean ran = new AtomicBoolean();
        TrustedListenableFutureTask<Boolean> task = TrustedListenableFutureTask.create(() -> {
            ran.set(true);
            return true;
        });
        // cancel(false) on a task that has not started returns true, and the later run skips the
        // callable entirely, so ran stays false.
        assertTrue(task.cancel(false));
        task.run();
        assertFalse(ran.get());
        assertTrue(task.isCancelled());
    }

    @Test
    public void cancellingARunningTaskInterruptsIt() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        TrustedListenableFutureTask<Void> task = TrustedListenableFutureTask.create(() -> {
            started.countDown();
            try {
                // The long sleep can only end early through an interrupt, so reaching
                // interrupted.countDown proves that cancel(true) interrupted the runner thread.
                Thread.sleep(30_000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
            return null;
        });
        Thread runner = new Thread(task);
        runner.start();
        // Waiting for started makes cancel(true) hit a running task rather than a pending one,
        // which would take the path of the previous test instead.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        assertTrue(task.cancel(true));
        assertTrue(interrupted.await(10, TimeUnit.SECONDS));
        // The timed join keeps the test from hanging if the runner never finishes.
        runner.join(10_000);
        assertTrue(task.isCancelled());
    }
}
