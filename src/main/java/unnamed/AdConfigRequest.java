/*
 * Sends the ad SDK's configuration requests as POST calls through the ApiRequest builder, and each
 * reports back only through the caller's success and error listeners. Most methods build their
 * address with getNewUrl, which joins the log base URL, the module name from getFunName and a
 * per-call path. In several of them, the group-package setting from SceneAdSdk picks between two
 * paths. Request bodies range from none, or an empty object, to objects carrying device info, a
 * signed config string and a version-gated flag. Every request uses the same retry policy, and no
 * state is kept between calls.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigRequest extends BaseRequest2 {
    private static final String configKey = StringLookup.decodeText("");

    /** Path of the fallback eCPM config interface. */
    private static final String FL_CONFIG_PATH = "/api/ecpm/config";

    public AdConfigRequest(Context context) {
        super(context);
    }

    /**
     * Picks the path by whether group packages are supported and posts an empty JSON object as the
     * body.
     */
    public void fetchConfigWithParams(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decodeText(""));
        } else {
            url = getNewUrl(StringLookup.decodeText(""));
        }

        JSONObject jsonObject = new JSONObject();

        // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure, so 30000
        // ms with multiplier 1.0 doubles each time: the first try and the 3 retries wait 30, 60,
        // 120 and 240 seconds.
        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setParams(jsonObject)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    /**
     * Unlike the other path-based fetches, this one passes null params, so it attaches no body
     * object.
     */
    public void fetchStaticConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url;

        url = getNewUrl(StringLookup.decodeText(""));

        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setParams(null)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    public void fetchPlatformConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds the address directly with buildSignedParams, passing its own module and path,
        // instead of using getNewUrl, so getFunName plays no part here.
        String url = DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getLogUrl(), StringLookup.decodeText(""), StringLookup.decodeText(""));

        // There is no setParams call, so the body is whatever the builder uses by default.
        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    public void fetchGroupConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Like fetchPlatformConfig, this bypasses getNewUrl and supplies its own module and path.
        String url = DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getLogUrl(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        JSONObject jsonObject = null;
        try {
            // The object is assigned before put, so if put throws JSONException the request still
            // goes out with the empty object rather than null.
            jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException ignored) {
        }

        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setParams(jsonObject)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    /**
     * Uses the same path choice and empty body as fetchConfigWithParams.
     */
    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decodeText(""));
        } else {
            url = getNewUrl(StringLookup.decodeText(""));
        }
        JSONObject jsonObject = new JSONObject();

        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setParams(jsonObject)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    public void fetchSignedConfig(String signedConfig,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decodeText(""));
        } else {
            url = getNewUrl(StringLookup.decodeText(""));
        }
        // Any exception while building the body, loading the version config or sending is passed
        // to errorListener wrapped in a VolleyError, so callers get a single failure channel; if
        // it happens before send, no request goes out.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decodeText(""), signedConfig);
            // Device info from buildDeviceInfo goes into the body under its own key, next to the
            // signed string.
            jsonObject.put(StringLookup.decodeText(""), DeviceRequestInfo.buildDeviceInfo(SceneAdSdk.getApplication()));

            // When loadConfig returns null the flag is left out; a code of 219 also leaves it out,
            // while 220 adds it as true.
            AdVersionRegistry.VersionConfig config = AdVersionRegistry.loadConfig(StringLookup.decodeText(""));
            // Extra flag only for version code 220 and above
            if (config != null && config.code >= 220) {
                jsonObject.put(StringLookup.decodeText(""), true);
            }

            ApiRequest.newBuilder(SceneAdSdk.getApplication())
                    .setUrl(url)
                    .setParams(jsonObject)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                    .build()
                    .send();

        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * Asks for the fallback eCPM config.
     */
    public void fetchFlConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passes the fixed FL_CONFIG_PATH through getNewUrl, so the request still gets the base
        // URL and module name, and it posts an empty object body.
        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .setUrl(getNewUrl(FL_CONFIG_PATH))
                .setParams(new JSONObject())
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .send();
    }

    /**
     * Uses the same path choice as fetchConfig, but the body wraps device info under one key; if
     * building it fails, errorListener gets a VolleyError.
     */
    public void fetchConfigWithDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url;
        if (SceneAdSdk.getParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decodeText(""));
        } else {
            url = getNewUrl(StringLookup.decodeText(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decodeText(""), DeviceRequestInfo.buildDeviceInfo(SceneAdSdk.getApplication()));

            ApiRequest.newBuilder(SceneAdSdk.getApplication())
                    .setUrl(url)
                    .setParams(jsonObject)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                    .build()
                    .send();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * Supplies the module segment that getNewUrl passes to buildSignedParams.
     */
    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }

    /**
     * 由基础地址、模块名和接口路径拼出请求地址
     */
    @Override
    public String getNewUrl(String fun) {
        return DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getLogUrl(), getFunName(), fun);
    }
}
