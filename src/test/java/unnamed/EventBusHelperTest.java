/*
 * Registers a subscriber whose @Subscribe method records event ids, posts two ids through the
 * helper, unregisters it in a finally block, then posts a third id that it must not hear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** EventBusHelper posts an event id to the subscribers registered through it, and to none once they unregister. */
@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static class Subscriber {
        final List<Integer> heard = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            heard.add(message.getEventId());
        }
    }

    @Test
    public void postsEventIdsToRegisteredSubscribers() {
        Subscriber subscriber = new Subscriber();
        EventBusHelper.register2(subscriber);
        try {
            EventBusHelper.postEvent(3);
            EventBusHelper.postEvent(7);
        } finally {
            // Unregistering in finally keeps the subscriber off the bus even if a post throws.
            EventBusHelper.unregister2(subscriber);
        }
        EventBusHelper.postEvent(9);
        assertEquals(List.of(3, 7), subscriber.heard);
    }
}
