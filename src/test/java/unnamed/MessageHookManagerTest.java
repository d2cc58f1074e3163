/*
 * Registers handlers with the static MessageHookManager registry, pulls the installed callback out
 * of the current ActivityThread's handler by reflection, and calls that callback directly with
 * messages built for that handler. The shared heard list records what each handler saw, in order,
 * so one assertion checks both routing by message number and the effect of removals. The registry
 * is static and outlives the test, so it is cleared after each phase and at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hook puts its own callback on the main thread's ActivityThread handler: each registered handler hears the
 * message by its number, a handler that throws or leaves does not stop the others, and the system still handles the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHookManagerTest {
    /**
     * Filled by every Recorder in the order the hook calls it; the assertions compare the whole
     * list, so both content and order count.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records its name, the message number and, for 100, the message's arg1: a 100 message with
     * arg1 5 becomes "first 100 5".
     */
    private class Recorder extends MessageHookManager.MessageHandler {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override public void onMessage100(Object activityThread, Message message) {
            heard.add(name + " 100 " + message.arg1);
        }

        @Override public void onMessage131(Object activityThread, Message message) {
            heard.add(name + " 131");
        }
    }

    // one test only: the hook is set once, on the ActivityThread of the test that first loads the class
    @Test
    public void registeredHandlersHearTheMainThreadsMessagesByNumber() throws Exception {
        Recorder first = new Recorder("first");
        MessageHookManager.addHandler(first);
        // This handler throws on every 100 message; the hook must absorb the exception for the
        // handleMessage call below to return false rather than throw.
        MessageHookManager.addHandler(new MessageHookManager.MessageHandler() {
            @Override public void onMessage100(Object activityThread, Message message) {
                throw new IllegalStateException("a faulty handler");
            }
        });

        // Reads the mH field of the current ActivityThread and then that object's mCallback; a
        // non-null callback there means the hook was installed.
        Object mainHandler = ReflectionUtils.getFieldValue(ActivityThreadHelper.currentActivityThread(), "mH");
        Handler.Callback hook = (Handler.Callback) ReflectionUtils.getFieldValue(mainHandler, "mCallback");
        assertNotNull(hook);

        Message message = Message.obtain((Handler) mainHandler, 100);
        message.arg1 = 5;
        // Handler.dispatchMessage runs the handler's own handleMessage only when the callback
        // returns false, so false keeps the system's handling of the message.
        assertFalse("the system handles it too", hook.handleMessage(message));
        hook.handleMessage(Message.obtain((Handler) mainHandler, 131));
        // Neither handler overrides anything for 117, so this call adds nothing to the list.
        hook.handleMessage(Message.obtain((Handler) mainHandler, 117));
        assertEquals(Arrays.asList("first 100 5", "first 131"), heard);

        MessageHookManager.removeHandler(first);
        hook.handleMessage(Message.obtain((Handler) mainHandler, 100));
        // first is gone and the faulty handler records nothing, so the size stays at 2.
        assertEquals(2, heard.size());
        // getHandlers returns the live registry, so clearing it also drops the faulty handler
        // before the next phase.
        MessageHookManager.getHandlers().clear();

        // This handler removes itself while the hook is dispatching 131; the fixed hash codes 0
        // and 1 keep the two handlers' hashes distinct and the same on every run.
        MessageHookManager.addHandler(new MessageHookManager.MessageHandler() {
            @Override public void onMessage131(Object activityThread, Message message) {
                MessageHookManager.removeHandler(this);
            }
            @Override public int hashCode() { return 0; }
        });
        MessageHookManager.addHandler(new Recorder("staying") {
            @Override public int hashCode() { return 1; }
        });
        hook.handleMessage(Message.obtain((Handler) mainHandler, 131));
        // The staying recorder still hears 131 even though the other handler removed itself during
        // the same dispatch.
        assertEquals(Arrays.asList("first 100 5", "first 131", "staying 131"), heard);
        MessageHookManager.getHandlers().clear();
    }
}
