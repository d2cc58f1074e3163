/*
 * Holds the settings of a named event dispatcher: its identifier, the executor subscribers run on,
 * the executor that keeps delivery order, and the DispatchPolicy for failures. The constructor
 * only stores them.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * An event bus by name: it hands events to subscribers through {@code executor}, in the order kept by
 * {@code dispatchExecutor}, and treats failures as its {@link DispatchPolicy} says.
 */
public class EventDispatcher {

    private final String identifier;
    private final Executor executor;
    private final Executor dispatchExecutor;
    private final DispatchPolicy policy;

    public EventDispatcher(String identifier, Executor executor, Executor dispatchExecutor, DispatchPolicy policy) {
        this.identifier = identifier;
        this.executor = executor;
        this.dispatchExecutor = dispatchExecutor;
        this.policy = policy;
    }

    /** The default policy: a failure is logged and the other subscribers still get the event. */
    public static final class DefaultPolicy implements DispatchPolicy {
        /**
         * The single shared policy; the private constructor keeps it the only instance.
         */
        public static final DefaultPolicy INSTANCE = new DefaultPolicy();

        private DefaultPolicy() {
        }
    }
}
