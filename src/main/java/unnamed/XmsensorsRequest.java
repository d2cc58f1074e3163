/*
 * Sends analytics JSON through the request builder it inherits, or records single events with
 * EventRecorder for later.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XmsensorsRequest extends BaseRequest2 {

    private final String logTag = StringLookup.decodeText("");

    public XmsensorsRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    /**
     * Only hands the event to the EventRecorder singleton for this context; nothing is sent here.
     */
    public void cacheEvent(String eventName, JSONObject properties) {
        EventRecorder.getInstance(mContext).record(eventName, properties);
    }

    public void postJson(JSONObject jsonObject, Response.Listener<JSONObject> respListener, Response.ErrorListener errorListener) {
        String url = getHostXmsensors(StringLookup.decodeText(""));
        try {
            JSONObject jsonObject1 = new JSONObject();
            // Wraps the caller's object under one decoded key and POSTs it to a decoded path on
            // the host from getHostXmsensors. A JSONException is only logged, and then neither
            // listener is called.
            jsonObject1.put(StringLookup.decodeText(""), jsonObject);

            requestBuilder().url(url)
                    .json(jsonObject1)
                    .success(respListener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }

    }

}
