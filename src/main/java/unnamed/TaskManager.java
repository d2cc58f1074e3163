/*
 * Process-wide singleton whose monitor links prepareTask and waitFor: prepareTask sets taskReady
 * and wakes every thread waiting in waitFor. isForeground only forwards to ForegroundState.
 */
package unnamed;

/**
 * The task the poll keeps ready while the app is in the background: {@link PollMessageCallback} prepares it when it
 * is not ready, then waits on it before the next poll.
 */
public final class TaskManager {

    private static final TaskManager MANAGER = new TaskManager();

    /**
     * Volatile so isTaskReady, which is not synchronized, sees the latest write.
     */
    private volatile boolean taskReady;

    private TaskManager() {
    }

    public static TaskManager getManager() {
        return MANAGER;
    }

    public boolean isForeground() {
        return ForegroundState.isForeground();
    }

    public boolean isTaskReady() {
        return taskReady;
    }

    public synchronized void prepareTask() {
        taskReady = true;
        notifyAll();
    }

    /** Waits up to the given milliseconds, or until the task is prepared again. */
    public synchronized void waitFor(long millis) throws InterruptedException {
        // wait can also return on a spurious wakeup, and a millis of 0 waits with no time limit
        // until notified.
        wait(millis);
    }
}
