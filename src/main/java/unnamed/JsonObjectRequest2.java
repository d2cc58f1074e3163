/*
 * A Volley JSON object request with a tag, by which the queue's cancelAll can cancel it, and a
 * one-try retry policy.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request under a tag (by which it can be cancelled) that waits at most {@code timeout} ms for its answer.
 */
public class JsonObjectRequest2 extends JsonObjectRequest {

    public JsonObjectRequest2(int method, String url, JSONObject params, String tag,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeout) {
        super(method, url, params, listener, errorListener);
        setTag(tag);
        // The socket timeout is timeout milliseconds, with 0 retries and a backoff multiplier of
        // 1, so a slow answer fails as soon as the timeout passes.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1));
    }
}
