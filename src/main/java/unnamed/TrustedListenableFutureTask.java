/*
 * A runnable future: run calls the callable once on the calling thread and completes through set
 * or setException. runner records that thread while it runs, so interruptTask can interrupt it
 * when cancellation asks for interruption.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

/**
 * A {@link FutureBase} that is also a task: running it calls its callable and completes the future with the
 * result or the failure. Cancelling it with interruption interrupts the thread running it.
 */
public class TrustedListenableFutureTask<V> extends ChainableFuture.TrustedChainableFuture<V> implements RunnableFuture<V> {

    private final Callable<V> callable;
    private volatile Thread runner;

    TrustedListenableFutureTask(Callable<V> callable) {
        this.callable = callable;
    }

    public static <V> TrustedListenableFutureTask<V> create(Callable<V> callable) {
        return new TrustedListenableFutureTask<V>(callable);
    }

    /**
     * Executors.callable wraps the runnable so the future completes with the given result after
     * the runnable finishes.
     */
    public static <V> TrustedListenableFutureTask<V> create(Runnable runnable, V result) {
        return new TrustedListenableFutureTask<V>(Executors.callable(runnable, result));
    }

    @Override
    public void run() {
        // A future that is already done, for example cancelled before it started, skips the call.
        if (isDone()) {
            return;
        }
        runner = Thread.currentThread();
        try {
            set(callable.call());
        } catch (Throwable t) {
            setException(t);
        } finally {
            // runner is cleared in finally so that a later interruptTask cannot interrupt the
            // thread after it has moved on to other work.
            runner = null;
        }
    }

    @Override
    protected void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
