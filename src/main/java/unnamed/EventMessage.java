/*
 * Carries only an event id, fixed at construction, so receivers can tell which event happened.
 */
package unnamed;

/**
 * An event posted on the EventBus by {@link EventBusHelper#postEvent(int)}: which event happened, by its id.
 */
public class EventMessage {

    private final int eventId;

    public EventMessage(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
