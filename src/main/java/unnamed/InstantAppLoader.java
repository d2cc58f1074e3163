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
        if (!TextUtils.isEmpty(url)) {
            params.putAll(UriParams.parse(url));
        }
        if (formFields != null && formFields.size() > 0 && headers.containsKey("f")) {
            String original = headers.get("f");
            try {
                JSONObject jsonObject = new JSONObject(original);
                for (String formField : formFields.keySet()) {
                    jsonObject.put(formField, formFields.get(formField));
                }
                headers.put("f", jsonObject.toString());
            } catch (Exception ignore) {
            }
        }
        params.putAll(headers);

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
        AdRequestHelper.request(context.getApplicationContext(), UriParams.build(params), headers, queryParams, formFields, cookies, callback);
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
        AdRequestHelper.preload(context, UriParams.build(params), headers, queryParams, formFields, cookies, callback);
    }
}
