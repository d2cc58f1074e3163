package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtIncompatible
public final class ListenerBus<L> {
    private static final Logger logger = Logger.getLogger(ListenerBus.class.getName());

    public static Logger getLogger() {
        return logger;
    }
    private final List<Dispatcher<L>> listeners = Collections.synchronizedList(
            new ArrayList<Dispatcher<L>>());

    /**
     * An event that can be posted to a single listener.
     *
     * @param <L> the kind of listener that the event can be posted to
     */
    public interface ListenerEvent<L> {
        /**
         * Executes this event on the given listener.
         *
         * @param listener the listener to execute this event on.
         */
        void call(L listener);
    }

    private void dispatch(ListenerEvent<L> event, Object label) {
        Preconditions.checkNotNull(event, "event");
        Preconditions.checkNotNull(label, "label");

        synchronized (listeners) {
            for (Dispatcher<L> listener : listeners) {
                listener.enqueue(event, label);
            }
        }
    }

    /**
     * Registers a new listener to receive callbacks. No mechanism is provided to unregister it.
     */
    public void register(L listener, Executor executor) {
        Preconditions.checkNotNull(listener, "listener");
        Preconditions.checkNotNull(executor, "executor");

        listeners.add(new Dispatcher<L>(listener, executor));
    }

    /**
     * Schedules delivery of all enqueued events on every registered listener's executor.
     */
    public void dispatchAll() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).scheduleRun();
        }
    }

    /**
     * Enqueues the event for any listeners that are already registered, with the given label.
     */
    public void post(ListenerEvent<L> event, String label) {
        dispatch(event, label);
    }

    /** Enqueues the event for any listeners that are already registered, using the event as label. */
    public void post(ListenerEvent<L> event) {
        dispatch(event, event);
    }


    /**
     * {@code Dispatcher} takes a listener and an {@code Executor}, and delivers queued events to the
     * listener through the {@code Executor}.
     */
    public static final class Dispatcher<L> implements Runnable {
        /** The listener to dispatch events to */
        public final L listener;
        public final Executor executor;

        public Dispatcher(L listener, Executor executor) {
            this.listener = Preconditions.checkNotNull(listener);
            this.executor = Preconditions.checkNotNull(executor);
        }

        /** Events waiting to be dispatched to this dispatcher's listener. */
        @GuardedBy("this")
        public final Queue<ListenerEvent<L>> pendingEvents = Queues.newArrayDeque();

        @GuardedBy("this")
        public final Queue<Object> pendingLabels = Queues.newArrayDeque();

        /**
         * Whether {@link #run} is scheduled or currently executing.
         */
        @GuardedBy("this")
        public boolean running;

        /**
         * Enqueues an event for dispatch to this dispatcher's listener.
         */
        public synchronized void enqueue(ListenerEvent<L> event, Object label) {
            pendingEvents.add(event);
            pendingLabels.add(label);
        }

        /**
         * Dispatches all events pending for the listener.
         */
        public void scheduleRun() {
            synchronized (this) {
                if (running) {
                    return;
                }
                running = true;
            }

            try {
                executor.execute(this);
            } catch (RuntimeException e) {
                synchronized (this) {
                    running = false;
                }
                logger
                        .log(Level.SEVERE,
                                "Exception while running callbacks for " + listener
                                        + " on " + executor,
                                e);
                throw e;
            }
        }

        @Override
        public void run() {
            boolean scheduled = true;
            try {
                while (true) {
                    ListenerEvent<L> nextToRun;
                    Object nextLabel;
                    synchronized (Dispatcher.this) {
                        Preconditions.checkState(running);
                        nextToRun = pendingEvents.poll();
                        nextLabel = pendingLabels.poll();
                        if (nextToRun == null) {
                            running = false;
                            scheduled = false;
                            break;
                        }
                    }

                    try {
                        nextToRun.call(listener);
                    } catch (RuntimeException e) {
                        logger
                                .log(Level.SEVERE, "Exception while executing callback: " + listener
                                        + " " + nextLabel, e);
                    }
                }
            } finally {
                if (scheduled) {
                    synchronized (Dispatcher.this) {
                        running = false;
                    }
                }
            }
        }
    }
}
