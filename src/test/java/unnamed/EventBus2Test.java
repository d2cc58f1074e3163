/*
 * Registers listeners under string ids, some refusing events and one taking them, publishes
 * events, and records in one log the order of accept calls and of the event's callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.liulishuo.filedownloader.event.IDownloadEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The download event bus hands an event to its id's listeners in order until one takes it, then runs the event's callback. */
public class EventBus2Test {

    private static BaseEventListener listener(List<String> log, String name, boolean takes) {
        return new BaseEventListener() {
            @Override
            public boolean accept(IDownloadEvent event) {
                log.add(name + ":" + event.getId());
                return takes;
            }
        };
    }

    @Test
    public void handsEventsToListenersUntilOneTakesIt() {
        EventBus2 bus = new EventBus2();
        List<String> log = new ArrayList<>();
        BaseEventListener first = listener(log, "first", false);
        bus.register("start", first);
        // Registering first twice under start still leaves it called only once per publish.
        bus.register("start", first);
        bus.register("start", listener(log, "taker", true));
        bus.register("start", listener(log, "late", false));
        bus.register("other", listener(log, "other", false));

        IDownloadEvent event = new IDownloadEvent("start") { };
        event.callback = () -> log.add("callback");
        bus.publish(event);
        // late is never asked because taker ended the chain, and the callback runs after the
        // listener that took the event.
        assertEquals(List.of("first:start", "taker:start", "callback"), log);

        log.clear();
        bus.unregister("start", first);
        // With first unregistered, taker gets the event alone; an event with no callback set and
        // an id with no listeners both pass without adding to the log.
        bus.publish(new IDownloadEvent("start") { });
        bus.publish(new IDownloadEvent("none") { });
        assertEquals(List.of("taker:start"), log);
    }
}
