/*
 * Uses an anonymous AbstractJsonRequester whose sendJsonRequest and onJsonResult only record into
 * lists, so nothing goes over the network. forwardEvent gathers events keyed by name, and flush
 * sends them as one object in forward order and empties the batch. A flush with nothing gathered
 * sends nothing. The answer path is reached by taking the Volley listener from the request
 * buildRequest makes and calling it by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON requester gathers the events forwarded to it and sends them together as one request on flush, and hands the
 * server's answer to its request back to its own result handler.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractJsonRequesterTest {

    private final List<JSONObject> sent = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();

    private final AbstractJsonRequester requester = new AbstractJsonRequester(RuntimeEnvironment.getApplication()) {
        @Override public String getRequestUrl() { return "http://localhost/events"; }
        @Override public void onJsonResult(JSONObject json) { results.add(json); }
        @Override public void sendJsonRequest(JSONObject jsonRequest) { sent.add(jsonRequest); }
    };

    @Test
    public void sendsTheGatheredEventsTogetherOnFlush() throws Exception {
        requester.forwardEvent("open", new JSONObject().put("page", "home"));
        requester.forwardEvent("clean", new JSONObject().put("bytes", 2048));
        requester.flush();
        assertEquals(1, sent.size());
        // The keys keep the order they were forwarded in: open, then clean.
        assertEquals("{\"open\":{\"page\":\"home\"},\"clean\":{\"bytes\":2048}}", sent.get(0).toString());

        // An empty flush right after the previous one sends nothing, so sent stays at 1 until
        // close is flushed.
        requester.flush();
        requester.forwardEvent("close", new JSONObject());
        requester.flush();
        assertEquals(2, sent.size());
        // Only close is in the second request, which shows the first flush emptied the batch.
        assertEquals("{\"close\":{}}", sent.get(1).toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theServersAnswerReachesTheResultHandler() throws Exception {
        Response.Listener<JSONObject> network =
                BaseJsonRequestHolder.Builder.getNetworkListener(requester.buildRequest());
        JSONObject answer = new JSONObject().put("code", 0);
        network.onResponse(answer);
        assertEquals(1, results.size());
        // The same object is handed on, not a copy.
        assertSame(answer, results.get(0));
    }
}
