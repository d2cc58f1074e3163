/*
 * Keeps a synchronized list of handlers and sends each one its own copy of every reported message,
 * until onDestroy drops them all.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the managers that report their progress as messages to the handlers registered with them.
 */
public class BaseManager {

    private final List<Handler> handlers = new ArrayList<>();

    public void registerHandler(Handler handler) {
        synchronized (handlers) {
            // Handler does not override equals, so this only stops the same instance from being
            // added twice.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    /**
     * Drops every registered handler: the manager reports to no one any more.
     */
    public void onDestroy() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /**
     * Sends a copy of the message to every registered handler.
     */
    public void notifyListener(Message message) {
        synchronized (handlers) {
            for (Handler handler : handlers) {
                // A Message can be queued only once, so each handler gets a copy from
                // Message.obtain and the caller keeps the original.
                handler.sendMessage(Message.obtain(message));
            }
        }
    }
}
