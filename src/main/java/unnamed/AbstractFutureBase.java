/*
 * Listenable future that forwards every call, adding listeners included, to the future returned by
 * delegate(). The nested FutureHandle fixes that delegate at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A {@link FutureBase} that hands every call, listeners included, to the future given by {@link #delegate()}.
 */
public abstract class AbstractFutureBase<V> extends ForwardingListenableFuture<V> implements FutureBase<V> {

    protected AbstractFutureBase() {
    }

    @Override
    public abstract FutureBase<V> delegate();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The listener runs on the given executor once the delegate completes; no state is kept
        // here.
        delegate().addListener(listener, executor);
    }

    /**
     * Forwards to the future passed in at construction.
     */
    public abstract static class FutureHandle<V> extends AbstractFutureBase<V> {
        private final FutureBase<V> delegate;

        protected FutureHandle(FutureBase<V> delegate) {
            // Stored once; the final delegate() returns it, so subclasses cannot redirect the
            // calls.
            this.delegate = Checks.checkNotNull(delegate);
        }

        @Override
        public final FutureBase<V> delegate() {
            return delegate;
        }
    }
}
