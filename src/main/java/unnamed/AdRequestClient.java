/*
 * Process-wide client that posts two kinds of JSON request to the log URL from DeviceRequestInfo,
 * each URL first passed through buildSignedParams. The first is an event report with page and tag
 * identifiers plus URL-encoded user-agent strings. The second is an ad-plan lookup whose JSON
 * answer is parsed into an AdPlanDto. Both hand their results to a ResultCallback7 through
 * CallbackUtils from the network listeners, so callers get answers asynchronously.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestClient {
    /**
     * Holds the application context rather than the caller's, so the singleton keeps no Activity
     * alive.
     */
    private final Context appContext;
    private static volatile AdRequestClient instance;

    private AdRequestClient(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads. Only the context from the first call is used; contexts passed later are
     * ignored.
     */
    public static AdRequestClient getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRequestClient.class) {
                if (instance == null) {
                    instance = new AdRequestClient(context);
                }
            }
        }
        return instance;
    }


    /**
     * Each call returns a new AdEventReporter bound to the application context.
     */
    public AdEventReporter2 createLoader() {
        return new AdEventReporter(this.appContext);
    }

    public void submitEvent(String eventZoneId, String actionPageId, String eventPage, String tag, String currentPageId, final ResultCallback7<String> callback) {
        // 创建请求地址
        String url = DeviceRequestInfo.getLogUrl();
        url = DeviceRequestInfo.buildSignedParams(url, StringLookup.decodeText(""), StringLookup.decodeText(""));

        // 创建请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decodeText(""), eventZoneId);
            jsonObject.put(StringLookup.decodeText(""), actionPageId);
            jsonObject.put(StringLookup.decodeText(""), eventPage);
            jsonObject.put(StringLookup.decodeText(""), tag);
            jsonObject.put(StringLookup.decodeText(""), currentPageId);

            String deviceUA = Machine.getUserAgentWeb();
            String httpUa = Machine.getUserAgentHttp();

            // A null or empty user-agent string is left out of the body instead of being sent as
            // an empty value.
            if (!TextUtils.isEmpty(deviceUA)) {
                jsonObject.put(StringLookup.decodeText(""), URLEncoder.encode(deviceUA));
            }

            if (!TextUtils.isEmpty(httpUa)) {
                jsonObject.put(StringLookup.decodeText(""), URLEncoder.encode(httpUa));
            }

            JsonVolleyRequest.newBuilder(appContext)
                    .setUrl(url)
                    .setParams(jsonObject)
                    .setMethod(Request.Method.POST)
                    .setListener(jsonObject1 -> {
                        // The response body is not read; success always passes the same fixed
                        // string to the callback.
                        CallbackUtils.notifySuccess(callback, StringLookup.decodeText(""));
                    })
                    .setErrorListener(volleyError -> {
                        // Failure passes the Volley error message, which can be null.
                        CallbackUtils.notifyFail(callback, volleyError.getMessage());
                    })
                    .build()
                    .sendPlain();
        } catch (JSONException e) {
            // If a put fails, the request is never sent and the callback is never called, so a
            // caller waiting on it gets no answer.
            e.printStackTrace();
        }

    }

    public void fetchAdPlan(String scenarioId, String sceneId, final ResultCallback7<AdPlanDto> callback) {
        String url = DeviceRequestInfo.getLogUrl();
        url = DeviceRequestInfo.buildSignedParams(url, StringLookup.decodeText(""), StringLookup.decodeText(""));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decodeText(""), scenarioId);
            jsonObject.put(StringLookup.decodeText(""), sceneId);

            JsonVolleyRequest.newBuilder(appContext)
                    .setUrl(url)
                    .setParams(jsonObject)
                    .setMethod(Request.Method.POST)
                    .setListener(jsonObject12 -> {
                        AdPlanDto adPlanDto = JSON.parseObject(jsonObject12.toString(), AdPlanDto.class);
                        // A null parse result, or a plan whose effectiveDownload() is false, is
                        // reported as a failure. Success therefore always carries a non-null plan
                        // that passed that check.
                        if (adPlanDto == null || !adPlanDto.effectiveDownload()) {
                            CallbackUtils.notifyFail(callback, StringLookup.decodeText(""));
                            return;
                        }
                        CallbackUtils.notifySuccess(callback, adPlanDto);
                    })
                    .setErrorListener(volleyError -> {
                        CallbackUtils.notifyFail(callback, volleyError.getMessage());
                    })
                    .build()
                    .sendPlain();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
