/*
 * Wraps executors and makes threads so that work runs under names the caller gives, using
 * ThreadRenaming for the naming.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Helpers for executors and threads of the services.
 */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    /** An executor that runs each task on the given one, with the thread renamed to the supplied name while it runs. */
    public static Executor renamingExecutor(final Executor executor, final ValueProvider<String> nameSupplier) {
        if (executor == null || nameSupplier == null) {
            throw new NullPointerException();
        }
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                // Each command is wrapped with ThreadRenaming.renamingRunnable at submit time,
                // before the given executor sees it.
                executor.execute(ThreadRenaming.renamingRunnable(command, nameSupplier));
            }
        };
    }

    /** A new (not started) thread of the given name that runs the runnable. */
    public static Thread newThread(String name, Runnable runnable) {
        if (name == null || runnable == null) {
            throw new NullPointerException();
        }
        // The default factory makes a non-daemon thread of normal priority; the caller must start
        // it.
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        ThreadRenaming.setThreadName(name, thread);
        return thread;
    }
}
