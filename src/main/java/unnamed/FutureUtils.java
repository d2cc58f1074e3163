/*
 * Builds chained futures out of FutureBase listeners. Each operation creates a Result, registers a
 * listener on the input that runs on the given executor, and completes the Result from the input's
 * outcome, either directly or by following another future. Result keeps its source so that
 * cancelling a derived future also cancels the input, without interrupting it. getDone reads a
 * completed future while holding back interrupts, and failureOf turns a completed future into its
 * failure or null. transform and catching are the synchronous forms: they wrap the function's
 * value in an already-completed future and reuse the async paths.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The steps of {@link ChainableFuture}: a callback on a future's result, and new futures made from a future's result
 * (transformed, recovered from a failure, bounded by a timeout). Cancelling a made future cancels the one it came from.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    /** Tells the callback the future's value, or why it failed, on the executor once the future is done. */
    public static <V> void addCallback(final FutureBase<V> future, final FutureResultCallback<? super V> callback,
                                       Executor executor) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                V value;
                try {
                    // The listener runs only once the future is done, so getDone does not block
                    // here; an ExecutionException is unwrapped so the callback sees the exception
                    // the computation itself threw.
                    value = getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable t) {
                    callback.onFailure(t);
                    return;
                }
                // onSuccess sits outside the try, so an exception thrown by the callback itself is
                // not fed back into onFailure.
                callback.onSuccess(value);
            }
        }, executor);
    }

    /** A future of the function's result on the input's value, computed on the executor. */
    public static <I, O> ChainableFuture<O> transform(final FutureBase<I> input,
                                                      final TypedFunction<? super I, ? extends O> function,
                                                      Executor executor) {
        // Wraps the plain result in an already-completed future so the async path can follow it;
        // an exception from the function propagates into transformAsync's catch and fails the
        // result.
        AsyncFunction<I, O> done = value -> done(function.apply(value));
        return transformAsync(input, done, executor);
    }

    /** A future of the future that the function makes of the input's value (the function runs on the executor). */
    public static <I, O> ChainableFuture<O> transformAsync(final FutureBase<I> input,
                                                           final AsyncFunction<? super I, ? extends O> function,
                                                           Executor executor) {
        // Passing input as the source means cancelling the returned future cancels input as well.
        final Result<O> result = new Result<>(input);
        input.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // If input failed or was cancelled, getDone throws before the function runs
                    // and the catch forwards that failure; otherwise follow mirrors whatever the
                    // function's future ends with.
                    result.follow(function.apply(getDone(input)));
                } catch (Throwable t) {
                    // fail unwraps an ExecutionException to its cause and turns a
                    // CancellationException into cancelling the result, so a cancelled input gives
                    // a cancelled result rather than a failed one.
                    result.fail(t);
                }
            }
        }, executor);
        return result;
    }

    /**
     * A future of the input's result that fails with a {@link TimeoutException} (and cancels the input) when the input
     * is not done within the timeout.
     */
    public static <V> ChainableFuture<V> withTimeout(final FutureBase<V> input, long timeout, TimeUnit unit,
                                                     ScheduledExecutorService scheduledExecutor) {
        final Result<V> result = new Result<>(input);
        // The result mirrors input's value or failure directly, on whichever thread completes
        // input.
        result.follow(input);
        // The timer looks only at input; if input finished first, the check is false and nothing
        // happens. Example: with timeout 5 and SECONDS, an input still pending after 5 seconds
        // fails the result with "Timed out after 5 SECONDS".
        final ScheduledFuture<?> timer = scheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                if (!input.isDone()) {
                    result.fail(new TimeoutException("Timed out after " + timeout + " " + unit));
                    // The result is failed before input is cancelled, so the timeout is set on it
                    // before input's cancellation reaches follow's listener.
                    input.cancel(true);
                }
            }
        }, timeout, unit);
        // Once the result is done by any path (value, failure, timeout or cancel), the pending
        // timer is cancelled without interrupting it, so no scheduled task is left waiting.
        result.addListener(new Runnable() {
            @Override
            public void run() {
                timer.cancel(false);
            }
        }, MoreExecutors.directExecutor());
        return result;
    }

    /** A future of the input's value, or, when the input fails with the exception type, of the fallback's value. */
    public static <V, X extends Throwable> ChainableFuture<V> catching(final FutureBase<V> input,
                                                                       final Class<X> exceptionType,
                                                                       final TypedFunction<? super X, ? extends V> fallback,
                                                                       Executor executor) {
        // Same shape as transform: the fallback's plain value becomes a completed future that
        // catchingAsync follows.
        AsyncFunction<X, V> done = failure -> done(fallback.apply(failure));
        return catchingAsync(input, exceptionType, done, executor);
    }

    /** Like {@link #catching}, with a fallback that gives a future. */
    public static <V, X extends Throwable> ChainableFuture<V> catchingAsync(final FutureBase<V> input,
                                                                            final Class<X> exceptionType,
                                                                            final AsyncFunction<? super X, ? extends V> fallback,
                                                                            Executor executor) {
        final Result<V> result = new Result<>(input);
        input.addListener(new Runnable() {
            @Override
            public void run() {
                // The outcome is read once up front; a cancelled input yields its
                // CancellationException, so that too can match exceptionType.
                Throwable failure = failureOf(input);
                try {
                    if (failure == null) {
                        // No failure: the value is read again with getDone, which returns at once
                        // because input is done.
                        result.complete(getDone(input));
                    } else if (exceptionType.isInstance(failure)) {
                        // Example: with exceptionType IOException and input failing with a
                        // FileNotFoundException, isInstance is true and the result follows the
                        // fallback's future; a failure with IllegalStateException takes the else
                        // branch unchanged.
                        result.follow(fallback.apply(exceptionType.cast(failure)));
                    } else {
                        result.fail(failure);
                    }
                } catch (Throwable t) {
                    // An exception thrown by the fallback itself also fails the result.
                    result.fail(t);
                }
            }
        }, executor);
        return result;
    }

    /** A future that already has the value. */
    private static <V> FutureBase<V> done(V value) {
        // With a null source there is nothing upstream to cancel, which the null check in Result's
        // listener allows for.
        Result<V> result = new Result<>(null);
        result.complete(value);
        return result;
    }

    /** The value of a done future, waiting through interrupts. */
    private static <V> V getDone(Future<V> future) throws ExecutionException {
        // Blocks until the future is done. Interrupts are recorded rather than thrown, so the
        // value can still be returned, and the finally block restores the flag so callers further
        // up still see the interrupt.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Why a done future failed (its cause, or the cancellation), or null when it has a value. */
    private static Throwable failureOf(Future<?> future) {
        // getDone runs only for its exceptions: a normal return means the future holds a value,
        // and null then stands for success, even when the value itself is null.
        try {
            getDone(future);
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        } catch (CancellationException e) {
            // A cancellation is returned as the failure itself, because get throws it directly
            // rather than wrapped.
            return e;
        }
    }

    /** A future made from another (if any): completed by the steps above; cancelling it cancels the other. */
    private static final class Result<V> extends ChainableFuture.TrustedChainableFuture<V> {

        /**
         * The listener is added at construction so it covers any later cancel; it runs on the
         * thread that completes this future.
         */
        Result(final Future<?> source) {
            addListener(new Runnable() {
                @Override
                public void run() {
                    if (isCancelled() && source != null) {
                        // The isCancelled check keeps normal values and failures from touching the
                        // source; cancel(false) stops the source without interrupting its running
                        // thread.
                        source.cancel(false);
                    }
                }
            }, MoreExecutors.directExecutor());
        }

        void complete(V value) {
            set(value);
        }

        void fail(Throwable t) {
            // An ExecutionException wrapper with a cause is stripped, so the stored failure is the
            // underlying exception; one with no cause is kept as it is.
            if (t instanceof ExecutionException && t.getCause() != null) {
                t = t.getCause();
            }
            // A CancellationException becomes a real cancel, which in turn cancels the source
            // through the constructor's listener.
            if (t instanceof CancellationException) {
                cancel(false);
            } else {
                setException(t);
            }
        }

        /** Completes this with the other future's result once it is done. */
        void follow(final FutureBase<? extends V> other) {
            // Runs on the thread that completes other; any ExecutionException from getDone is
            // unwrapped by fail.
            other.addListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        complete(getDone(other));
                    } catch (Throwable t) {
                        fail(t);
                    }
                }
            }, MoreExecutors.directExecutor());
        }
    }
}
