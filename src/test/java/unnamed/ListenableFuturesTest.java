/*
 * Checks ListenableFutures, which wraps a plain Future in a FutureBase. A single waiter task,
 * handed to the given executor, waits on the plain future and then runs every listener added so
 * far. Listeners added after completion run during addListener. fromFuture without an executor
 * uses a default waiter thread. A future that is already a FutureBase is returned unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A plain Future is made listenable: its listeners run once it is done, at once if it already is. */
public class ListenableFuturesTest {

    @Test
    public void listenersRunWhenTheWrappedFutureCompletes() throws Exception {
        CompletableFuture<String> plain = new CompletableFuture<>();
        List<Runnable> waiters = new ArrayList<>();
        // This executor only stores tasks, so the test decides when the waiter runs.
        Executor waiterPool = waiters::add;
        FutureBase<String> listenable = ListenableFutures.fromFutureExecutor(plain, waiterPool);
        List<String> heard = new ArrayList<>();
        listenable.addListener(() -> heard.add("first"), Runnable::run);
        listenable.addListener(() -> heard.add("second"), Runnable::run);
        // Two listeners but only one queued waiter: the waiter is shared rather than submitted
        // once per listener.
        assertEquals(1, waiters.size());
        assertTrue(heard.isEmpty());

        plain.complete("done");
        // The plain future is already complete, so the waiter's wait returns at once, and it runs
        // the listeners in the order they were added.
        waiters.get(0).run();
        assertEquals(Arrays.asList("first", "second"), heard);
        assertEquals("done", listenable.get());
        listenable.addListener(() -> heard.add("late"), Runnable::run);
        // The wrapper is already done, so the late listener runs inside addListener with no waiter
        // involved.
        assertEquals("late", heard.get(2));
    }

    @Test
    public void aDoneFutureRunsItsListenerAtOnce() {
        List<String> heard = new ArrayList<>();
        // completedFuture is done from the start, so the listener runs synchronously inside
        // addListener.
        ListenableFutures.fromFuture(CompletableFuture.completedFuture(1)).addListener(() -> heard.add("now"), Runnable::run);
        assertEquals(Arrays.asList("now"), heard);
    }

    @Test
    public void theDefaultWaiterThreadRunsListenersAfterAFailure() throws Exception {
        CompletableFuture<String> plain = new CompletableFuture<>();
        CountDownLatch heard = new CountDownLatch(1);
        ListenableFutures.fromFuture(plain).addListener(heard::countDown, Runnable::run);
        // Exceptional completion also counts as done; the latch only opens if the default waiter
        // thread ran the listener.
        plain.completeExceptionally(new IllegalStateException("failed"));
        assertTrue(heard.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aListenableFutureIsKeptAsItIs() {
        FutureBase<String> already = ListenableFutures.fromFuture(new CompletableFuture<>());
        // assertSame: no second wrapper is built around something that is already a FutureBase.
        assertSame(already, ListenableFutures.fromFutureExecutor(already, Runnable::run));
    }
}
