/*
 * Builds and sends three kinds of JSON POST request through the inherited request builder, each to
 * a URL from getNewUrl. post wraps the caller's object under one key, postWithFlag adds a true
 * flag beside it, and postEncrypted sends an action name with the data AES-encrypted and flagged.
 * All three use the same retry policy and hand the caller's listeners straight to the builder, so
 * responses and errors arrive only through those listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HostCommerceRequest extends BaseRequest2 {

    private static final String logTag = StringLookup.decodeText("");

    public HostCommerceRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    public void postWithFlag(JSONObject param, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringLookup.decodeText(""));

        JSONObject dataObject = new JSONObject();

        try {
            // The flag is put before the payload; a JSONException here is only printed, so the
            // request still goes out with whatever keys were added.
            dataObject.put(StringLookup.decodeText(""), true);
            dataObject.put(StringLookup.decodeText(""), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(logTag, LogFormatter.format(dataObject.toString()));
        // Volley retry policy: 2500 ms initial timeout, up to 3 retries, backoff multiplier 1, so
        // each retry doubles the timeout, giving 2500, 5000, 10000 and 20000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .url(url)
                .json(dataObject)
                .retryPolicy(retryPolicy)
                .success(responseListener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }


    public void post(JSONObject param, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringLookup.decodeText(""));

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put(StringLookup.decodeText(""), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(logTag, LogFormatter.format(dataObject.toString()));
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .url(url)
                .json(dataObject)
                .retryPolicy(retryPolicy)
                .success(responseListener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * @param data          加密后上传的数据
     * @param listener      请求服务端成功后的回调
     * @param errorListener 请求服务端失败后的回调
     */
    public void postEncrypted(String actionName, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringLookup.decodeText(""));

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put(StringLookup.decodeText(""), actionName);
            // Null data sends only the action name, with no encrypted field and no flag.
            if (data != null) {
                String encrypt = AESUtils.encrypt(data.toString());
                dataObject.put(StringLookup.decodeText(""), encrypt);
                dataObject.put(StringLookup.decodeText(""), true);
            }
        } catch (Exception e) {
            // Any failure in encrypting or putting lands here, and the unencrypted data object is
            // then put under a key instead, so the request still carries the payload.
            e.printStackTrace();
            try {
                dataObject.put(StringLookup.decodeText(""), data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        // The plain data is logged only when the SDK reports debug mode; otherwise the payload is
        // not logged.
        if (SceneAdSdk.isDebug() && data != null) {
            try {
                JSONObject log = new JSONObject();
                log.put(StringLookup.decodeText(""), actionName);
                log.put(StringLookup.decodeText(""), data);
                LogUtils.logd(logTag, LogFormatter.format(log.toString()));
            } catch (Exception ignored) {

            }
        }

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1f);
        requestBuilder()
                .url(url)
                .json(dataObject)
                .retryPolicy(retryPolicy)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
