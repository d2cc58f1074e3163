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

    private static final String logTag = StringDecoder.decode("");

    public HostCommerceRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    public void postWithFlag(JSONObject param, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put(StringDecoder.decode(""), true);
            dataObject.put(StringDecoder.decode(""), param);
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


    public void post(JSONObject param, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put(StringDecoder.decode(""), param);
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
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put(StringDecoder.decode(""), actionName);
            if (data != null) {
                String encrypt = AESUtils.encrypt(data.toString());
                dataObject.put(StringDecoder.decode(""), encrypt);
                dataObject.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dataObject.put(StringDecoder.decode(""), data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        if (SceneAdSdk.isDebug() && data != null) {
            try {
                JSONObject log = new JSONObject();
                log.put(StringDecoder.decode(""), actionName);
                log.put(StringDecoder.decode(""), data);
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
