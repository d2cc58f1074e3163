/*
 * Volley request that sends a pre-built signed body and turns the raw response into a JSONObject.
 * The constructor passes signedBody to JsonRequest as the body and keeps payload beside it.
 * parseNetworkResponse runs on Volley's worker thread, and its result reaches either the listener
 * or the error listener.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * A JSON request whose body is the signed text built from the payload; the answer is parsed as a JSON object. A timeout
 * above zero sets the request's socket timeout.
 */
public class SignedJsonRequest extends JsonRequest<JSONObject> {

    private final JSONObject payload;

    public SignedJsonRequest(int method, String url, JSONObject payload, String signedBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeout) {
        super(method, url, signedBody, listener, errorListener);
        this.payload = payload;
        if (timeout > 0) {
            // Zero retries and a backoff multiplier of 1 mean one attempt bounded by timeout
            // milliseconds: 5000 gives a single 5-second try. A timeout of zero or less keeps
            // Volley's default policy.
            setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0F));
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header, falling back to the protocol
            // charset when the header names none.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any decoding or JSON failure becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
