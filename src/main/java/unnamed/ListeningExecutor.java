/*
 * Declares an ExecutorService whose extra submit methods return FutureBase handles instead of
 * plain Futures. invokeAll keeps the inherited List<Future<T>> signatures, while the three
 * standard submit overloads are redeclared with raw Future types.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@GwtIncompatible
public interface ListeningExecutor extends ExecutorService {
    @Override
    <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException;

    @Override
    <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long l, TimeUnit timeUnit) throws InterruptedException;
    <T> FutureBase<T> submitCallable(Callable<T> callable);
    /**
     * The wildcard result type means callers can wait on or inspect completion of the returned
     * future, but get no typed value.
     */
    FutureBase<?> submitRunnable(Runnable runnable);
    <T> FutureBase<T> submitRunnableWithResult(Runnable runnable, T t);
    @Override
    Future submit(Runnable runnable);
    @Override
    Future submit(Callable callable);
    @Override
    Future submit(Runnable runnable, Object object);
}
