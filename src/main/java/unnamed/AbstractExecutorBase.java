/*
 * Wraps an ExecutorService by forwarding every call to the executor returned by delegate().
 * Nothing is stored in this class, so behaviour, state and exceptions are entirely the delegate's.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An executor service that hands every call to the executor service given by {@link #delegate()}.
 */
public abstract class AbstractExecutorBase implements ExecutorService {

    protected AbstractExecutorBase() {
    }

    /**
     * Called again on every forwarded method, so a subclass that returns a different executor over
     * time changes the target of later calls.
     */
    protected abstract ExecutorService delegate();

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // The wait, the return value and InterruptedException all come straight from the delegate.
        return delegate().awaitTermination(timeout, unit);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate().invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        return delegate().invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return delegate().invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().invokeAny(tasks, timeout, unit);
    }

    @Override
    public boolean isShutdown() {
        return delegate().isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate().isTerminated();
    }

    @Override
    public void shutdown() {
        // Shuts down the delegate itself, so every other user of that executor is affected too.
        delegate().shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The returned list of never-started tasks comes straight from the delegate.
        return delegate().shutdownNow();
    }

    @Override
    public void execute(Runnable command) {
        // A RejectedExecutionException raised by the delegate, for instance after shutdown,
        // reaches the caller unchanged.
        delegate().execute(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        // The returned future is the delegate's own, so cancelling it acts on the delegate's task.
        return delegate().submit(task);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate().submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return delegate().submit(task, result);
    }
}
