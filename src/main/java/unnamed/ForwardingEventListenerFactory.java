/*
 * Supplies one fixed event listener, given at construction, to every HTTP call the client creates.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ForwardingEventListenerFactory implements EventListener.Factory {
    public final EventListener eventListener;

    public ForwardingEventListenerFactory(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The call is ignored and the same instance is returned each time, so that listener receives
     * events from all calls.
     */
    @Override
    public final EventListener create(Call call) {
        EventListener eventListener = this.eventListener;
        return eventListener;
    }
}
