/*
 * Creates the executor used to keep an EventDispatcher's deliveries in order.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Makes the executor that keeps an {@link EventDispatcher}'s deliveries in the order they were posted.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    /** An executor that runs its tasks one after another, in the order given, on the thread that gave them. */
    public static Executor create() {
        return new Executor() {
            // Each executor made by create has its own queue.
            private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

            @Override
            public void execute(Runnable command) {
                // Queues the task and drains the queue on the calling thread. A task that calls
                // execute again has its new task run by that nested call, and tasks added by other
                // threads may be run here too.
                queue.add(command);
                Runnable next;
                while ((next = queue.poll()) != null) {
                    next.run();
                }
            }
        };
    }
}
