/*
 * Makes every task submitted through AbstractExecutorService come back as a FutureBase. Both
 * newTaskFor methods build TrustedListenableFutureTask objects, and each submit overload routes
 * through super.submit, then casts the task it returns.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

@Beta
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ListeningExecutorBase extends AbstractExecutorService implements ListeningExecutor {
    /**
     * Final, so subclasses cannot swap the task type that the casts in the submit* methods depend
     * on.
     */
    @Override
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return TrustedListenableFutureTask.create(runnable, value);
    }

    /**
     * The untyped submit overloads delegate to the typed submit* methods, so every path ends in
     * super.submit.
     */
    @Override
    public Future submit(Runnable task) {
        return submitRunnable(task);
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return TrustedListenableFutureTask.create(callable);
    }

    @Override
    public Future submit(Runnable task, Object result) {
        return submitRunnableWithResult(task, result);
    }

    @Override
    public Future submit(Callable task) {
        return submitCallable(task);
    }

    @Override
    public FutureBase<?> submitRunnable(Runnable task) {
        // The cast relies on AbstractExecutorService.submit returning the task that the final
        // newTaskFor created.
        return (FutureBase<?>) super.submit(task);
    }

    @Override
    public <T> FutureBase<T> submitRunnableWithResult(Runnable task, T result) {
        return (FutureBase<T>) super.submit(task, result);
    }

    @Override
    public <T> FutureBase<T> submitCallable(Callable<T> task) {
        return (FutureBase<T>) super.submit(task);
    }
}
