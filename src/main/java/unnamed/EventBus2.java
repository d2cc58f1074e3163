/*
 * Process-wide bus of download events keyed by event id. register and unregister edit the per-id
 * lists under the instance lock. publish offers an event to the listeners of its id in
 * registration order until one accepts it, then runs the event's callback.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download engine's events: listeners register for an event id and get every event of that id that is
 * published, until one of them takes it.
 */
public class EventBus2 {

    private static final EventBus2 INSTANCE = new EventBus2();

    /**
     * A per-id list is made on the first register and kept even after it is emptied.
     */
    private final Map<String, List<BaseEventListener>> listeners = new HashMap<>();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String eventId, BaseEventListener listener) {
        List<BaseEventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        // A listener is kept once per id; registering it again does not change its place in the
        // order.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String eventId, BaseEventListener listener) {
        List<BaseEventListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands the event to the listeners of its id, in the order they registered, until one takes it. */
    public void publish(IDownloadEvent event) {
        List<BaseEventListener> list;
        synchronized (this) {
            List<BaseEventListener> registered = listeners.get(event.getId());
            if (registered == null) {
                return;
            }
            // A copy is taken under the lock and the listeners run outside it, so they may
            // register or unregister during delivery without disturbing this loop.
            list = new ArrayList<>(registered);
        }
        for (BaseEventListener listener : list) {
            if (listener.accept(event)) {
                break;
            }
        }
        // The callback runs whether or not a listener accepted, but not when no list was ever made
        // for the id, because of the early return above.
        if (event.callback != null) {
            event.callback.run();
        }
    }
}
