/*
 * Sends two JSON requests through the request builder inherited from BaseRequest2, one GET and one
 * POST. Each goes to a URL built by getNewUrl, with results going to the caller's success listener
 * and failures to its error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class CommerceRequest2 extends BaseRequest2 {

    private final String endpoint = StringLookup.decodeText("");

    public CommerceRequest2(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    /**
     * Builds and sends a GET at once; the response is delivered only through the two listeners,
     * and nothing is returned.
     */
    public void fetchLatest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringLookup.decodeText(""));
        requestBuilder().setUrl(url)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.GET)
                .build()
                .send();
    }

    /**
     * Same chain as fetchLatest, except the request uses POST.
     */
    public void fetchFirst(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringLookup.decodeText(""));
        requestBuilder().setUrl(url)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .send();
    }

}
