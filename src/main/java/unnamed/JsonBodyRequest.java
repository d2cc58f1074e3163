/*
 * A Volley JSON object request that sends the given body and answers with the parsed response
 * object. The headers map is stored as given and returned each time Volley asks for the request's
 * headers.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON request that sends a JSON body with the given headers and answers with the JSON object of the response.
 */
public class JsonBodyRequest extends JsonObjectRequest {

    private final Map<String, String> headers;

    public JsonBodyRequest(int method, String url, JSONObject body, Map<String, String> headers,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
