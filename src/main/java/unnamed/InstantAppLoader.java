/*
 * Builds a parameter map from the request URL's query, the explicit parameters and defaults, then
 * hands the built URI to AdRequestHelper for either a request or a preload.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InstantAppLoader extends AbstractRequest {

    public InstantAppLoader(InstantRequestBuilder builder) {
        super(builder);
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(requestUrl)) {
            params.putAll(UriParams.parse(requestUrl));
        }
        // When extras exist and "f" is present, each extra is written into the JSON parsed from
        // "f" and stored back into this.params, so the change persists across calls; if "f" is not
        // valid JSON, the exception is swallowed and "f" is left as it was.
        if (extras != null && extras.size() > 0 && this.params.containsKey("f")) {
            String original = this.params.get("f");
            try {
                JSONObject jsonObject = new JSONObject(original);
                for (String formField : extras.keySet()) {
                    jsonObject.put(formField, extras.get(formField));
                }
                this.params.put("f", jsonObject.toString());
            } catch (Exception ignore) {
            }
        }
        // Explicit parameters are added after the URL's, so they win on a shared key.
        params.putAll(this.params);

        // Defaults apply only when neither source supplied a scheme or host.
        if (!params.containsKey("scheme")) {
            params.put("scheme", "oaps");
        }

        if (!params.containsKey("host")) {
            params.put("host", "instant");
        }

        return params;
    }

    /**
     * 发起请求
     *
     * @param context 上下文
     */
    @Override
    public final void request(Context context) {
        // 构建参数
        Map<String, Object> params = buildParams();
        AdRequestHelper.request(context.getApplicationContext(), UriParams.build(params), this.params, baseParams, extras, stats, callback);
    }

    /**
     * 预加载
     *
     * @param context 上下文
     */
    @Override
    public final void preload(Context context) {
        // 构建参数
        Map<String, Object> params = buildParams();
        AdRequestHelper.preload(context, UriParams.build(params), this.params, baseParams, extras, stats, callback);
    }
}
