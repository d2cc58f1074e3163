/*
 * Handler that passes each message to a wrapped Handler's handleMessage, printing and swallowing
 * any Exception it throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ForwardingHandler extends Handler {
    private Handler delegate;

    public ForwardingHandler(Handler handler) {
        this.delegate = handler;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            this.delegate.handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
