/*
 * Builds signed upload URLs and posts small JSON payloads: the device's web and HTTP user-agent
 * strings, or a numeric log value with an optional string. getUrl combines the upload address, the
 * name from getFunName and a version into signed parameters. Each send method then builds its body
 * and hands the URL, body and listeners to a request builder with method code 1. Any exception
 * raised while building the body or the request is caught and printed, so such failures never
 * reach the caller or its listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReportRequest extends BaseRequest2 {
    public ReportRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    @Override
    public String getUrl(String version) {
        return DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getUploadUrl(), getFunName(), version);
    }

    /**
     * Logs the URL, then sends whichever of the two user-agent strings are non-empty; if both are
     * empty, an empty JSON object is still sent. Unlike the other senders, this one goes through
     * ApiRequest.newBuilder with build().request().
     */
    public void sendUserAgent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.decodeText(""));
        Log.i(StringLookup.decodeText(""), StringLookup.decodeText("") + url);
        try {
            JSONObject jSONObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                // URLEncoder.encode without a charset argument uses the platform default encoding.
                jSONObject.put(StringLookup.decodeText(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jSONObject.put(StringLookup.decodeText(""), URLEncoder.encode(userAgentHttp));
            }
            ApiRequest.newBuilder(this.mContext)
                    .url(url)
                    .json(jSONObject)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same body as sendUserAgent but skips the log line and goes through the inherited
     * requestBuilder() with create().execute().
     */
    public void sendUserAgentQuietly(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.decodeText(""));
        try {
            JSONObject jSONObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jSONObject.put(StringLookup.decodeText(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jSONObject.put(StringLookup.decodeText(""), URLEncoder.encode(userAgentHttp));
            }
            requestBuilder()
                    .url(url)
                    .json(jSONObject)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .create()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a single int field; its fixed listeners only log success or the error message, so the
     * caller receives no result.
     */
    public void sendIntLog(int value) {
        String url = getUrl(StringLookup.decodeText(""));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringLookup.decodeText(""), value);
            requestBuilder()
                    .url(url)
                    .json(jSONObject)
                    .success(response -> {

                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    })
                    .fail(error -> {

                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + error.getMessage());
                    })
                    .method(1)
                    .create()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like sendIntLog with an added string field; the success log echoes both value and str,
     * which the lambdas capture from the parameters.
     */
    public void sendIntStringLog(int value, String str) {
        String url = getUrl(StringLookup.decodeText(""));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringLookup.decodeText(""), value);
            jSONObject.put(StringLookup.decodeText(""), str);
            requestBuilder()
                    .url(url)
                    .json(jSONObject)
                    .success(response -> {

                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + value + StringLookup.decodeText("") + str + StringLookup.decodeText(""));
                    })
                    .fail(error -> {

                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + error.getMessage());
                    })
                    .method(1)
                    .create()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
