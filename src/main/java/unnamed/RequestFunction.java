/*
 * Implementations take events and JSON requests and may hold them until flush is called.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A server function the SDK's requests go to: events are forwarded to it, a JSON request is sent, and the queued
 * requests are flushed.
 */
public interface RequestFunction {

    void forwardEvent(String event, JSONObject msg);

    void sendJsonRequest(JSONObject jsonRequest);

    void flush();
}
