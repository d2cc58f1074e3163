package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.util.concurrent.Callable;

/**
 * Static utility methods pertaining to {@link Callable} and {@link Runnable} wrappers.
 *
 *
 */
@GwtCompatible(emulated = true)
public final class ThreadRenaming {
    private ThreadRenaming() {
    }

    public static boolean setThreadName(String name, Thread thread){
        return setNameSafely(name, thread);
    }

    /**
     * Returns a {@link ResultCallable} which submits the given task to the given executor each
     * time it is called and returns the resulting future.
     *
     * @param task the task to be executed
     * @param executor the executor executing the task
     * @return a callable submitting the task
     */
    @Beta
    @GwtIncompatible
    public static <T> ResultCallable<T> asTask(Callable<T> task,
                                                    ListeningExecutor executor) {
        Preconditions.checkNotNull(task);
        Preconditions.checkNotNull(executor);
        return new ResultCallable<T>() {
            @Override
            public FutureBase<T> call() throws Exception {
                return (FutureBase<T>) executor.submit(task);
            }
        };
    }

    /**
     * Returns a {@code Callable} which does nothing but returning {@code value}.
     *
     */
    public static <T> Callable<T> constantCallable(final T value){
        return new Callable<T>() {
            @Override
            public T call(){
                return value;
            }
        };
    }

    /**
     * Wraps the given {@link Runnable} such that it renames the thread it was running on for the
     * duration of the Runnable.
     *
     * The new name is the result of {@code provide.get()}.
     *
     * <p>The original name is restored in a finally block after the runnable returns.
     *
     */
    @GwtIncompatible
    public static Runnable renamingRunnable(final Runnable runnable,
                                                    final ValueProvider<String> provide) {
        Preconditions.checkNotNull(provide);
        Preconditions.checkNotNull(runnable);
        return new Runnable() {
            @Override
            public void run(){
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                boolean restoreName = setThreadName(provide.get(), currentThread);
                try {
                    runnable.run();
                } finally {
                    if (restoreName) {
                        setThreadName(oldName, currentThread);
                    }
                }
            }
        };
    }

    /**
     * Try to set thread's name. If it fails with a {@link SecurityException}, does nothing.
     *
     * @return true if the thread was renamed, false if not
     */
    @GwtIncompatible
    private static boolean setNameSafely(final String name,
                                         final Thread currentThread){
        try {
            currentThread.setName(name);
            return true;
        } catch (SecurityException e) {
            // OK if we can't set the name in this environment.
            return false;
        }
    }


    /**
     * Wraps the given callable such that it renames the thread it was running on for the
     * duration of the call, and restores the original name afterwards.
     *
     */
    @GwtIncompatible
    public static <T> Callable<T> renamingCallable(
            final Callable<T> callable, final ValueProvider<String> provide) {
        Preconditions.checkNotNull(provide);
        Preconditions.checkNotNull(callable);
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                boolean restoreName = setThreadName(provide.get(), currentThread);
                try {
                    return callable.call();
                } finally {
                    if (restoreName) {
                        setThreadName(oldName, currentThread);
                    }
                }
            }
        };
    }

}
