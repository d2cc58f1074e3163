/*
 * Batches events into one JSON object keyed by event name and sends the batch through the
 * requester on flush. Answers go straight to the requester's result handler.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a requester's events (each message under its event name) until they are flushed as one JSON request, and
 * hands the server's answers back to the requester.
 */
public class JsonResponseDispatcher {

    private final AbstractJsonRequester requester;
    private JSONObject pending = new JSONObject();

    public JsonResponseDispatcher(AbstractJsonRequester requester) {
        this.requester = requester;
    }

    public synchronized void dispatchEvent(String event, JSONObject msg) {
        try {
            // A later event under the same name replaces the earlier message in the batch.
            pending.put(event, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void flush() {
        JSONObject events;
        synchronized (this) {
            if (pending.length() == 0) {
                return;
            }
            // The batch is swapped out under the lock and sent outside it, so events dispatched
            // during the send go into the next batch.
            events = pending;
            pending = new JSONObject();
        }
        requester.sendJsonRequest(events);
    }

    public void handleResponse(JSONObject response) {
        requester.onJsonResult(response);
    }
}
