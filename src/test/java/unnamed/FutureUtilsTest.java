/*
 * Exercises the futures derived from a TrustedListenableFutureTask through transform,
 * transformAsync, catching, addCallback, withTimeout and cancel. Each derived future is set up
 * before its input task is run. The direct executor runs the derived work on the thread that
 * completes the input, so results can be checked as soon as run returns. Failures are read through
 * failureOf, which unwraps the ExecutionException so the tests can compare the very exception the
 * input threw. The timeout test owns a scheduler thread and shuts it down however the test ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Futures made from a future by FutureUtils carry its transformed value, recover from chosen failures, time out and pass cancellation back. */
public class FutureUtilsTest {

    /**
     * Runs each listener inline on the completing thread; without it the asserts right after run()
     * would race a background thread.
     */
    private static final Executor DIRECT = MoreExecutors.directExecutor();

    /**
     * Returns the cause the future failed with, and fails the test if the future succeeds. The
     * return after fail is never reached, since fail throws, and only meets the return type.
     */
    private static Throwable failureOf(ChainableFuture<?> future) throws InterruptedException {
        try {
            future.get();
            fail("no failure");
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void transformsTheValueAndRecoversFromChosenFailures() throws Exception {
        TrustedListenableFutureTask<String> input = TrustedListenableFutureTask.create(() -> "four");
        ChainableFuture<Integer> length = input.transform(String::length, DIRECT);
        // The inner task is run before it is returned, so the chained future completes in the same
        // run() call as input, turning "four" into "four!".
        ChainableFuture<String> chained = input.transformAsync(s -> {
            TrustedListenableFutureTask<String> next = TrustedListenableFutureTask.create(() -> s + "!");
            next.run();
            return next;
        }, DIRECT);
        List<String> heard = new ArrayList<>();
        // Registered before run(), so it must hear the value exactly once when the task completes;
        // a second entry or "failed" would break the list check.
        input.addCallback(new FutureResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                heard.add(result);
            }

            @Override
            public void onFailure(Throwable t) {
                heard.add("failed");
            }
        }, DIRECT);
        input.run();
        assertEquals(Integer.valueOf(4), length.get());
        assertEquals(List.of("four"), heard);
        assertEquals("four!", chained.get());

        IOException io = new IOException("io");
        TrustedListenableFutureTask<String> failing = TrustedListenableFutureTask.create(() -> {
            throw io;
        });
        // Only the IOException handler matches, so recovered gets "from io" while notRecovered
        // passes the same IOException instance through unchanged.
        ChainableFuture<String> recovered = failing.catching(IOException.class, e -> "from " + e.getMessage(), DIRECT);
        ChainableFuture<String> notRecovered = failing.catching(IllegalStateException.class, e -> "no", DIRECT);
        // A transform on a failed input never calls its function; the failure reaches the derived
        // future as it is.
        ChainableFuture<Integer> transformed = failing.transform(String::length, DIRECT);
        failing.run();
        assertEquals("from io", recovered.get());
        assertSame(io, failureOf(notRecovered));
        assertSame(io, failureOf(transformed));
    }

    @Test
    public void timesOutAndPassesCancellationBack() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            TrustedListenableFutureTask<String> slow = TrustedListenableFutureTask.create(() -> "late");
            // slow is never run, so after 20 ms the bounded future fails with TimeoutException and
            // the input is cancelled.
            ChainableFuture<String> bounded = slow.withTimeout(20, TimeUnit.MILLISECONDS, scheduler);
            assertTrue(failureOf(bounded) instanceof TimeoutException);
            assertThrows(CancellationException.class, () -> slow.get(1, TimeUnit.SECONDS)); // cancelled right after

            TrustedListenableFutureTask<String> input = TrustedListenableFutureTask.create(() -> "x");
            ChainableFuture<Integer> length = input.transform(String::length, DIRECT);
            // Cancelling the derived future, even with mayInterruptIfRunning false, cancels the
            // input it was made from.
            length.cancel(false);
            assertTrue(input.isCancelled());

            TrustedListenableFutureTask<String> quick = TrustedListenableFutureTask.create(() -> "now");
            // The deadline is far off and quick is run at once, so inTime carries the value; the
            // bounded get keeps a broken timeout from hanging the test.
            ChainableFuture<String> inTime = quick.withTimeout(10, TimeUnit.SECONDS, scheduler);
            quick.run();
            assertEquals("now", inTime.get(1, TimeUnit.SECONDS));
        } finally {
            // shutdownNow also drops the still pending ten-second timeout task and stops the
            // scheduler thread.
            scheduler.shutdownNow();
        }
    }
}
