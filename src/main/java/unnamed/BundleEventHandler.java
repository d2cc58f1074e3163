/*
 * Turns a DataEvent's payload into JSON with Gson and stores it under the "data" key of a new
 * Bundle, which replaces the target message's data. Any other event type leaves the message
 * unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;

public class BundleEventHandler implements EventHandler {
    public final ApcMessage target;

    public BundleEventHandler(EventContext child, ApcMessage message) {
        // Only the message is kept; the context argument is not stored.
        target = message;
    }

    @Override
    public void handleEvent(HttpConnection in) throws Throwable {
        DataEvent upstream = null;
        if (in instanceof DataEvent) {
            upstream = (DataEvent) in;
            Bundle extras = new Bundle();
            String value = new Gson().toJson(upstream.getData());
            extras.putString("data", value);
            target.data = extras;
        }
    }
}
