/*
 * A process-wide singleton that holds one BroadcastReceiver reference. unregisterReceiver detaches
 * it from the application context and forgets it, so repeated calls do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Holds the app's package-change receiver (made by ReceiverFactory) and takes it off again.
 */
public class ReceiverHelper {
    private static final ReceiverHelper INSTANCE = new ReceiverHelper();

    /**
     * Null means there is nothing to unregister.
     */
    private BroadcastReceiver receiver;

    private ReceiverHelper() {
    }

    public static ReceiverHelper getInstance() {
        return INSTANCE;
    }

    /** Stops listening to app installs and removals, if listening. */
    public void unregisterReceiver(Context context) {
        if (receiver != null) {
            try {
                // Always unregisters from the application context, whatever context is passed. An
                // IllegalArgumentException for a receiver not registered there is caught and
                // logged.
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering failed, so later calls return at once.
            receiver = null;
        }
    }
}
