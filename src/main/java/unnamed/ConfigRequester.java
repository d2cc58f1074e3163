/*
 * Sends signed, encrypted config requests on the request queue inherited from BaseNetController
 * and applies the reply. Each request builds a signed URL from a path and getBaseUrl, wraps device
 * info with a debug status, signs it with AppContext2's key, and queues a CommonJsonRequest marked
 * for encryption. postDeviceConfig also sends the installed-app list, compressed and Base64
 * encoded, plus a stored number. fetchConfig uses postDeviceConfig: on success it stores flags and
 * the parsed config list, on error it forces the ws flag on, and in both cases it tells an
 * optional observer the outcome.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.module.home.index.model.bean.ConfigBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequester extends BaseNetController {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigRequester instance;

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A public mutable field that getBaseUrl returns. Changing it redirects every later request.
     */
    public String baseUrl = StringLookup.decodeText("");

    private ConfigRequester() {
        super(ActivityHelper.getContext());
    }

    /**
     * Compresses the string's default-charset bytes with argument 3 and Base64-encodes them with
     * NO_WRAP, so the result contains no line breaks. Empty input or any exception yields "".
     */
    private String compressAndEncode(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] compressed = ByteCompressor.compress(str.getBytes(), 3);
                return new String(Base64.encode(compressed, Base64.NO_WRAP), StringLookup.decodeText(""));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static ConfigRequester getInstance() {
        if (instance == null) {
            synchronized (ConfigRequester.class) {
                if (instance == null) {
                    instance = new ConfigRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a RequestCanceller wrapping the queued request, so the caller can cancel it.
     */
    public RequestCanceller requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String buildSignedParamUrl = ReportUtils2.buildSignedUrl(StringLookup.decodeText(""), getBaseUrl(), AppContext2.getSignKey());
        JSONObject jSONObjectWrapWithStatus = ReportUtils2.wrapWithStatus(ReportUtils2.buildDeviceInfo(context), AppContext2.isDebugBuild());
        String buildSignedParamJson = ReportUtils2.buildSignedParam(jSONObjectWrapWithStatus, AppContext2.getSignKey());
        CommonJsonRequest request = new CommonJsonRequest(buildSignedParamUrl, buildSignedParamJson, listener, errorListener);
        request.setEncrypt(true);
        requestQueue.add(request);
        return RequestCanceller.of(request);
    }

    public void postDeviceConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String rawAppList = ProcessUtils.getInstalledAppList(CommonApp.getInstance().getContext());
        String buildSignedParamUrl = ReportUtils2.buildSignedUrl(StringLookup.decodeText(""), getBaseUrl(), AppContext2.getSignKey());
        JSONObject jSONObjectWrapWithStatus = ReportUtils2.wrapWithStatus(ReportUtils2.buildDeviceInfo(context), AppContext2.isDebugBuild());
        try {
            // An empty app list is sent as an empty string and is not compressed.
            if (TextUtils.isEmpty(rawAppList)) {
                jSONObjectWrapWithStatus.put(StringLookup.decodeText(""), "");
            } else {
                jSONObjectWrapWithStatus.put(StringLookup.decodeText(""), compressAndEncode(rawAppList));
            }
            // Adds a stored long, defaulting to 100 when the key is absent.
            jSONObjectWrapWithStatus.put(StringLookup.decodeText(""), AppInfoUtils.getLong(ActivityHelper.getContext(), StringLookup.decodeText(""), 100L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(StringLookup.decodeText(""), StringLookup.decodeText("") + jSONObjectWrapWithStatus.toString());
        String buildSignedParamJson = ReportUtils2.buildSignedParam(jSONObjectWrapWithStatus, AppContext2.getSignKey());
        CommonJsonRequest request = new CommonJsonRequest(buildSignedParamUrl, buildSignedParamJson, listener, errorListener);
        request.setEncrypt(true);
        requestQueue.add(request);
        RequestCanceller.of(request);
    }

    public void fetchConfig(Observer<Boolean> resultObserver) {
        // Reads nested objects with optJSONObject. optBoolean yields false for a missing key, so
        // absent flags turn into false before they are saved. The config JSON string is saved raw
        // and is also parsed by fastjson into ConfigBean objects.
        postDeviceConfig(response -> {
            String dataJson = response.optJSONObject(StringLookup.decodeText("")).optString(StringLookup.decodeText(""));
            JSONObject dataObj = response.optJSONObject(StringLookup.decodeText(""));
            boolean cacheEnabled = dataObj.optBoolean(StringLookup.decodeText(""));
            JSONObject dataObj2 = response.optJSONObject(StringLookup.decodeText(""));
            dataObj2.optBoolean(StringLookup.decodeText(""));
            JSONObject dataObj3 = response.optJSONObject(StringLookup.decodeText(""));
            boolean wsEnabled = dataObj3.optBoolean(StringLookup.decodeText(""));
            ActivityChecker.setCacheEnabled(ActivityHelper.getContext(), cacheEnabled);
            ActivityChecker.setWsEnabled(ActivityHelper.getContext(), wsEnabled);
            List<ConfigBean> configList = JSON.parseArray(dataJson, ConfigBean.class);
            CommonSettingConfig.getInstance().setConfigList(configList);
            ActivityChecker.saveConfigJson(dataJson);
            // Reports the elapsed time together with the outcome flag: true here, false in the
            // error path.
            TimingLogger.reportElapsed(true);
            if (resultObserver != null) {
                resultObserver.onChanged(Boolean.valueOf(true));
            }
        }, errResponse -> {
            // Any error forces the ws flag on and leaves the cache flag untouched.
            ActivityChecker.setWsEnabled(ActivityHelper.getContext(), true);
            TimingLogger.reportElapsed(false);
            if (resultObserver != null) {
                resultObserver.onChanged(Boolean.valueOf(false));
            }
        });
    }

    public static interface RequestKeys {
        String configKey = StringLookup.decodeText("");
        String configTag = StringLookup.decodeText("");
    }
}
