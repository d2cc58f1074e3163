/*
 * Single shared loader that posts a request for the preload config and turns the JSON response
 * into a PreloadConfig with fastjson. Success and failure both reach the callback through
 * CallbackUtils, from the Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xmiles.sceneadsdk.adcore.predownload.PreloadConfig;

import org.json.JSONObject;

/**
 * Loads the ad preload configuration from the server.
 */
public class ConfigLoader {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built loader to every
     * thread.
     */
    private static volatile ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    private ConfigLoader() {
    }

    /** Asks the server for the preload configuration; the callback gets it, or the failure, on the main thread. */
    public void loadPreloadConfig(Context context, final ResultCallback7<PreloadConfig> callback) {
        String url = DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getLogUrl(),
                StringLookup.decodeText(""), StringLookup.decodeText(""));
        // The application context keeps the pending request from holding an activity.
        JsonVolleyRequest.newBuilder(context.getApplicationContext())
                .setUrl(url)
                .setParams(new JSONObject())
                .setMethod(Request.Method.POST)
                .setListener(response -> {
                    // The JSON object is turned back into text so fastjson can bind it to
                    // PreloadConfig's fields.
                    PreloadConfig config = JSON.parseObject(response.toString(), PreloadConfig.class);
                    // A null parse result is reported as a failure, so success always carries a
                    // config.
                    if (config == null) {
                        CallbackUtils.notifyFail(callback, StringLookup.decodeText(""));
                        return;
                    }
                    CallbackUtils.notifySuccess(callback, config);
                })
                .setErrorListener(error -> CallbackUtils.notifyFail(callback, error.getMessage()))
                .build()
                .sendPlain();
    }
}
