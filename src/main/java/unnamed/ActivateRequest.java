/*
 * Sends this device's info to the SDK server as a POST and passes the JSON answer, or the error,
 * to Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Asks the SDK's server to activate this device: the answer tells the device's attribution (channel).
 */
public class ActivateRequest extends BaseRequest2 {

    public ActivateRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    public void requestActivate(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The path goes through StringLookup.decodeText and the body is built by DeviceRequestInfo
        // from mContext. Success and failure go only to the listeners passed in, and request()
        // sends it.
        requestBuilder()
                .url(getUrl(StringLookup.decodeText("")))
                .json(DeviceRequestInfo.buildDeviceInfo(mContext))
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
