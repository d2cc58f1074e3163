/*
 * Subclasses EventHandler2 to push a description of each handled message into a blocking queue. It
 * sends one posted event, one alt event, one plain message and one plain event, then waits for all
 * four. Handling happens on the handler's own looper thread, so the test polls the queue with a
 * timeout instead of idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The event handler handles posted events, alternative events and other messages, in order, on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class EventHandler2Test {

    @Test
    public void dispatchesEachKindOfMessageOnItsOwnThread() throws Exception {
        BlockingQueue<String> handled = new LinkedBlockingQueue<>();
        EventHandler2 events = new EventHandler2() {
            // Builds kind, arg1, arg2 and obj, adding "on main" only when run on the main looper,
            // which none of the expected strings contain.
            private String describe(String kind, Message msg) {
                return kind + " " + msg.arg1 + " " + msg.arg2 + " " + msg.obj
                        + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "");
            }
            @Override public void onMessage(Message msg) { handled.add(describe("message " + msg.what, msg)); }
            @Override public void onEvent(Message msg) { handled.add(describe("event", msg)); }
            @Override public void onAltEvent(Message msg) { handled.add(describe("alt", msg)); }
        };
        try {
            // The handler's looper must differ from the main one, or the thread checks below would
            // mean nothing.
            assertNotSame(Looper.getMainLooper(), events.handler.getLooper());
            events.postEvent(1, 2, "scan");
            events.sendAltEvent();
            events.handler.sendEmptyMessage(7);
            events.sendEvent();

            List<String> got = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                got.add(handled.poll(30, TimeUnit.SECONDS));
            }
            // Results come in the order they were sent, and events sent without arguments carry 0,
            // 0 and null.
            assertEquals(List.of("event 1 2 scan", "alt 0 0 null", "message 7 0 0 null", "event 0 0 null"), got);
        } finally {
            // quitSafely stops the handler's looper after its pending messages, and it runs even
            // when an assertion fails.
            events.handler.getLooper().quitSafely();
        }
    }
}
