/*
 * Uses SafeHandler on the main looper under Robolectric, where posted work runs only when the test
 * idles the looper or advances its clock. The first test checks ordering, delay and removal of
 * posted runnables. The second checks that immediate and delayed messages reach the
 * Handler.Callback and that removeMessages drops only the given what.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SafeHandler runs posted runnables on its looper, can take one back before it runs, and hands messages to its callback. */
@RunWith(RobolectricTestRunner.class)
public class SafeHandlerTest {

    /**
     * Records the runnables in the order they ran.
     */
    private final List<String> ran = new ArrayList<>();

    @Test
    public void runsPostedRunnablesUnlessTakenBack() {
        SafeHandler handler = new SafeHandler(Looper.getMainLooper());
        Runnable first = () -> ran.add("first");
        Runnable second = () -> ran.add("second");
        Runnable third = () -> ran.add("third");
        handler.post(first);
        handler.postDelayed(second, 1_000);
        handler.post(third);
        // Posted last but run first, because a front-of-queue post goes ahead of the earlier ones.
        handler.postAtFrontOfQueue(() -> ran.add("front"));
        // Only third is taken back; the other three stay queued.
        handler.removeRunnable(third);

        // Idling runs only what is due now, so the 1000 ms post is still waiting.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("front", "first"), ran);
        // Advancing the clock by the full delay lets second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(List.of("front", "first", "second"), ran);

        // each post is its own entry: taking the runnable back once leaves the other post
        ran.clear();
        handler.post(first);
        handler.post(first);
        handler.removeRunnable(first);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first"), ran);
    }

    @Test
    public void handsMessagesToTheCallback() {
        List<Integer> whats = new ArrayList<>();
        Handler.Callback callback = msg -> {
            whats.add(msg.what);
            // Returning true marks each message as handled by the callback.
            return true;
        };
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), callback);
        handler.sendEmptyMessage(1);
        handler.sendMessageDelayed(Message.obtain(null, 2), 500);
        handler.sendEmptyMessageDelayed(3, 500);
        // Messages 2 and 3 share the same delay, but only what 3 is removed.
        handler.removeMessages(3);
        assertTrue(handler.hasMessages(2));
        assertFalse(handler.hasMessages(3));

        ShadowLooper.idleMainLooper();
        // Only message 1 was due; message 2 waits its 500 ms.
        assertEquals(List.of(1), whats);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of(1, 2), whats);
    }
}
