/*
 * Checks ForwardingHandler on the Robolectric main looper: messages sent to it reach the delegate
 * Handler in the order sent. The delegate throws on message 2, yet message 3 still arrives, so the
 * delegate's exception does not stop the messages after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The forwarding handler hands each message to its delegate, and a delegate's failure does not stop the messages after it. */
@RunWith(RobolectricTestRunner.class)
public class ForwardingHandlerTest {

    @Test
    public void forwardsMessagesAndOutlivesTheDelegatesFailures() {
        List<Integer> handled = new ArrayList<>();
        Handler delegate = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                handled.add(msg.what);
                if (msg.what == 2) throw new IllegalStateException("bad message");
            }
        };
        ForwardingHandler forwarding = new ForwardingHandler(delegate);
        forwarding.sendEmptyMessage(1);
        forwarding.sendEmptyMessage(2);
        forwarding.sendEmptyMessage(3);
        // Robolectric's main looper runs nothing until it is idled here; after that, all three
        // messages have been handled in order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2, 3), handled);
    }
}
