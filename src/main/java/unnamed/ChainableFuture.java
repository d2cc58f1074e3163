package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 返回值为 ChainableFuture，便于链式调用
 */
@GwtCompatible(emulated = true)
@Beta
public abstract class ChainableFuture<V> extends ChainableFutureBase<V> {

    /**
     * Returns the given future itself if it already is a ChainableFuture, otherwise wraps it.
     */
    public static <V> ChainableFuture<V> fromFuture(final FutureBase<V> future) {
        return (future instanceof ChainableFuture) ? (ChainableFuture<V>) future : new WrappedChainableFuture<V>(future);
    }

    /**
     * Registers a callback for the result of this future, run on {@code executor}.
     */
    public final void addCallback(
            FutureResultCallback<? super V> callback, Executor executor) {
        FutureUtils.addCallback(this, callback, executor);
    }

    /**
     * Returns a new future whose result is derived from the result of this future.
     */
    public final <T> ChainableFuture<T> transform(TypedFunction<? super V, T> function, Executor executor) {
        return (ChainableFuture<T>) FutureUtils.transform(this, function, executor);
    }

    /**
     * Returns a new future whose result is asynchronously derived from the result of this future.
     */
    public final <T> ChainableFuture<T> transformAsync(
            AsyncFunction<? super V, T> function, Executor executor) {
        return (ChainableFuture<T>) FutureUtils.transformAsync(this, function, executor);
    }

    /**
     * Returns a new future bounded by the given timeout.
     */
    @GwtIncompatible
    public final ChainableFuture<V> withTimeout(
            long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        return (ChainableFuture<V>) FutureUtils.withTimeout(this, timeout, unit, scheduledExecutor);
    }

    /**
     * Returns a new future that applies {@code fallback} when this future fails with
     * {@code exceptionType}.
     */
    @GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> ChainableFuture<V> catching(
            Class<X> exceptionType,   TypedFunction<? super X, ? extends V> fallback,

            Executor executor) {
        return (ChainableFuture<V>) FutureUtils.catching(this, exceptionType, fallback, executor);
    }

    /**
     * Returns a new future that asynchronously applies {@code fallback} when this future fails with
     * {@code exceptionType}.
     */
    @GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> ChainableFuture<V> catchingAsync(
            Class<X> exceptionType,   AsyncFunction<? super X, ? extends V> fallback,

            Executor executor) {
        return (ChainableFuture<V>) FutureUtils.catchingAsync(this, exceptionType, fallback, executor);
    }

    public abstract static class TrustedChainableFuture<V> extends ChainableFuture<V> {

        @Override
        @CanIgnoreReturnValue
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return super.cancel(mayInterruptIfRunning);
        }

        @Override
        @CanIgnoreReturnValue
        public final V get() throws InterruptedException, ExecutionException {
            return super.get();
        }

        @Override
        @CanIgnoreReturnValue
        public final V get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }

        @Override
        public final boolean isDone() {
            return super.isDone();
        }

        @Override
        public final boolean isCancelled() {
            return super.isCancelled();
        }

        @Override
        public final void addListener(Runnable listener, Executor executor) {
            super.addListener(listener, executor);
        }
    }
}
