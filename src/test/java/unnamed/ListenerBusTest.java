/*
 * Checks ListenerBus. post puts an event into the queue of each listener registered at that
 * moment. dispatchAll hands each listener with pending events to that listener's executor, where
 * one run drains its queue in order. A Dispatcher holds one listener's queue and a running flag.
 * The flag keeps the listener from being scheduled twice before its run ends, and is cleared again
 * when the executor refuses the run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** The listener bus queues posted events for each registered listener and delivers them in order on its executor. */
public class ListenerBusTest {

    private final List<Runnable> queued = new ArrayList<>();
    /**
     * An executor that only stores runnables, so scheduling and running can be checked separately.
     */
    private final Executor queueing = queued::add;

    @Test
    public void deliversQueuedEventsInOrderOnlyWhenDispatched() {
        ListenerBus<List<String>> bus = new ListenerBus<>();
        List<String> early = new ArrayList<>();
        bus.register(early, Runnable::run);
        // Only early is registered at this point, so late never receives "a".
        bus.post(l -> l.add("a"));
        List<String> late = new ArrayList<>();
        bus.register(late, Runnable::run);
        bus.post(l -> l.add("b"), "b");
        // post only queues; nothing reaches a listener before dispatchAll.
        assertEquals(Collections.emptyList(), early);

        bus.dispatchAll();
        assertEquals(Arrays.asList("a", "b"), early);
        assertEquals(Collections.singletonList("b"), late);
        // A second dispatch finds empty queues and delivers nothing twice.
        bus.dispatchAll();
        assertEquals(2, early.size());
    }

    @Test
    public void aFailingEventDoesNotStopTheOthers() {
        ListenerBus<List<String>> bus = new ListenerBus<>();
        List<String> seen = new ArrayList<>();
        bus.register(seen, Runnable::run);
        bus.post(l -> { throw new IllegalStateException("boom"); });
        bus.post(l -> l.add("after"));
        // The throwing event does not escape dispatchAll or stop the drain, so the event after it
        // still arrives.
        bus.dispatchAll();
        assertEquals(Collections.singletonList("after"), seen);
    }

    @Test
    public void aListenerIsScheduledOnceUntilItsRunHasDrainedTheQueue() {
        ListenerBus<List<String>> bus = new ListenerBus<>();
        List<String> seen = new ArrayList<>();
        bus.register(seen, queueing);
        bus.post(l -> l.add("1"));
        // The first dispatch schedules a run, which waits in queued.
        bus.dispatchAll();
        bus.post(l -> l.add("2"));
        // This dispatch adds no second run, because the first has not run yet; "2" joins the queue
        // that run will drain.
        bus.dispatchAll();
        assertEquals(1, queued.size());

        // One run delivers both "1" and "2", and finishing it lets the listener be scheduled
        // again.
        queued.remove(0).run();
        assertEquals(Arrays.asList("1", "2"), seen);
        bus.post(l -> l.add("3"));
        bus.dispatchAll();
        // The earlier run was removed, so the single entry is the new run for "3".
        assertEquals(1, queued.size());
    }

    @Test
    public void anExecutorThatRefusesLeavesTheListenerReadyToBeScheduledAgain() {
        ListenerBus.Dispatcher<List<String>> dispatcher = new ListenerBus.Dispatcher<>(new ArrayList<>(), r -> {
            throw new IllegalStateException("rejected");
        });
        dispatcher.enqueue(l -> l.add("x"), "x");
        try {
            // scheduleRun lets the executor's exception pass out to the caller.
            dispatcher.scheduleRun();
        } catch (IllegalStateException expected) {
        }
        // After the refusal, running is false and the event is still queued, so a later dispatch
        // can try again.
        assertFalse(dispatcher.running);
        assertEquals(1, dispatcher.pendingEvents.size());
    }
}
