/*
 * Holds one shared executor, built at class initialisation by ThreadPools.newFixedPool with a pool
 * size of 1 and the name TaskBackground; the class has no instances.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * The executors the task polling runs its work on: {@link #backgroundExecutor} is a single background thread.
 */
public final class TaskExecutors {

    public static final Executor backgroundExecutor = ThreadPools.newFixedPool(1, "TaskBackground");

    private TaskExecutors() {
    }
}
