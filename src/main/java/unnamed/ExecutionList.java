/*
 * Queues listener and executor pairs until execute runs once; pairs added after that are
 * dispatched straight away. Both lists change only under the instance lock, and executors are
 * always called outside it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The listeners of a future with their executors: those added before {@link #execute()} run then, in the order
 * added; those added after run at once. Each runs once.
 */
public final class ExecutionList {

    private static final Logger log = Logger.getLogger(ExecutionList.class.getName());

    /**
     * runnables and executors are parallel lists: index i of each forms one listener.
     */
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();
    private boolean executed;

    public void add(Runnable runnable, Executor executor) {
        // Nulls are rejected before any state changes.
        if (runnable == null || executor == null) {
            throw new NullPointerException();
        }
        synchronized (this) {
            if (!executed) {
                runnables.add(runnable);
                executors.add(executor);
                return;
            }
        }
        // Runs outside the lock, so a slow executor or one that runs tasks directly does not hold
        // up other threads.
        executeListener(runnable, executor);
    }

    public void execute() {
        List<Runnable> toRun;
        List<Executor> toRunOn;
        synchronized (this) {
            if (executed) {
                return;
            }
            // Set before copying, so an add that races with this call runs its listener directly
            // instead of queueing it where it would never run.
            executed = true;
            toRun = new ArrayList<>(runnables);
            toRunOn = new ArrayList<>(executors);
            runnables.clear();
            executors.clear();
        }
        for (int i = 0; i < toRun.size(); i++) {
            executeListener(toRun.get(i), toRunOn.get(i));
        }
    }

    private static void executeListener(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }
}
