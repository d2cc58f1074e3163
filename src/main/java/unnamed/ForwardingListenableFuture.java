/*
 * Implements Future by passing each call unchanged to delegate(), so a subclass only has to supply
 * the future. Blocking, timeouts, cancellation and exceptions behave just as in that future.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link Future} that hands every call to the future given by {@link #delegate()}.
 */
public abstract class ForwardingListenableFuture<V> implements Future<V> {

    protected ForwardingListenableFuture() {
    }

    /**
     * This is called on every method, so it should return the same future each time, or cancel and
     * get could act on different futures.
     */
    public abstract Future<V> delegate();

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate().isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // This blocks until the delegate completes, and passes its ExecutionException or
        // InterruptedException on unchanged.
        return delegate().get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(timeout, unit);
    }

    @Override
    public String toString() {
        return delegate().toString();
    }
}
