/*
 * Adapts a plain FutureBase to the ChainableFuture type by forwarding every call to the wrapped
 * future. Cancellation, completion, results, listeners and even toString all come from the
 * delegate, and the wrapper keeps no state of its own. Results and listeners therefore behave
 * exactly as the wrapped future's do.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link ChainableFuture} over a future that is not one: every call goes to the wrapped future.
 */
final class WrappedChainableFuture<V> extends ChainableFuture<V> {
    /**
     * The only state; every method reads through to it, so the wrapper never disagrees with it.
     */
    private final FutureBase<V> delegate;

    WrappedChainableFuture(FutureBase<V> delegate) {
        // Rejects null here, at construction, instead of failing later on the first forwarded
        // call.
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public String toString() {
        // Forwarded as well, so logs show the wrapped future's description.
        return delegate.toString();
    }
}
