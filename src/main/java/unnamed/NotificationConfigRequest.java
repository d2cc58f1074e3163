/*
 * A BaseRequest2 that fetches the notification bar configuration: request builds a GET through the
 * base class's requestBuilder and getUrl, then hands the JSON reply to the success listener or the
 * error to the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Asks the SDK's server for the texts of the permanent notification bar.
 */
public class NotificationConfigRequest extends BaseRequest2 {

    public NotificationConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // An empty JSON body is attached even though the method is GET.
        requestBuilder()
                .url(getUrl(StringLookup.decodeText("")))
                .json(new JSONObject())
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.GET)
                .build()
                .request();
    }
}
