/*
 * Wraps a Guava SettableFuture in a hand-written FutureBase that forwards every call. A
 * CheckedFutureBase sits on top, and its wrapException turns any failure into a LoadException.
 * Each test completes the settable future, fails it, cancels it, interrupts the thread or leaves
 * it pending. It then checks what checkedGet returns or throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A checked future gives the result, or throws its own exception type for a failed, cancelled or interrupted wait;
 * a timed wait that runs out throws the timeout as it is.
 */
public class CheckedFutureBaseTest {

    static class LoadException extends Exception {
        LoadException(Exception cause) {
            super(cause);
        }
    }

    private final SettableFuture<String> result = SettableFuture.create();
    /**
     * Forwards each method to result, so completing or cancelling result is seen the same way
     * through both source and future.
     */
    private final FutureBase<String> source = new FutureBase<String>() {
        @Override public void addListener(Runnable listener, Executor executor) { result.addListener(listener, executor); }
        @Override public boolean cancel(boolean interrupt) { return result.cancel(interrupt); }
        @Override public boolean isCancelled() { return result.isCancelled(); }
        @Override public boolean isDone() { return result.isDone(); }
        @Override public String get() throws InterruptedException, ExecutionException { return result.get(); }
        @Override public String get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException { return result.get(timeout, unit); }
    };
    /**
     * wrapException decides the checked type. The tests read the wrapped cause to tell which kind
     * of failure happened.
     */
    private final CheckedFutureBase<String, LoadException> future = new CheckedFutureBase<String, LoadException>(source) {
        @Override public LoadException wrapException(Exception e) { return new LoadException(e); }
    };

    @Test
    public void givesTheResult() throws Exception {
        result.set("done");
        assertEquals("done", future.checkedGet());
        assertEquals("done", future.checkedGet(1, TimeUnit.SECONDS));
    }

    @Test
    public void aFailureIsThrownAsTheCheckedType() {
        IllegalStateException cause = new IllegalStateException("broken");
        result.setException(cause);
        // The failure set on result reaches the caller two levels down: LoadException wraps the
        // ExecutionException, which wraps the original exception.
        LoadException thrown = assertThrows(LoadException.class, future::checkedGet);
        assertTrue(thrown.getCause() instanceof ExecutionException);
        assertSame(cause, thrown.getCause().getCause());
    }

    @Test
    public void aCancelledFutureIsThrownAsTheCheckedType() {
        // Cancelling through the checked future reaches result, so the later wait sees a
        // CancellationException.
        future.cancel(false);
        assertTrue(assertThrows(LoadException.class, future::checkedGet).getCause() instanceof CancellationException);
    }

    @Test
    public void anInterruptedWaitIsThrownAsTheCheckedTypeAndTheInterruptIsKept() {
        // The interrupt is set before the wait begins, so the wait fails at once instead of
        // blocking.
        Thread.currentThread().interrupt();
        try {
            LoadException thrown = assertThrows(LoadException.class, future::checkedGet);
            assertTrue(thrown.getCause() instanceof InterruptedException);
            // Throwing InterruptedException clears the thread's flag, so a flag still set here
            // shows that checkedGet sets it again.
            assertTrue(Thread.currentThread().isInterrupted());
        } finally {
            // Clears the flag so it cannot leak into later tests that run on the same thread.
            Thread.interrupted();
        }
    }

    @Test
    public void aTimedWaitThatRunsOutThrowsTheTimeout() {
        // result is never completed, so the wait expires after 10 ms and the TimeoutException
        // reaches the caller unwrapped.
        assertThrows(TimeoutException.class, () -> future.checkedGet(10, TimeUnit.MILLISECONDS));
    }
}
