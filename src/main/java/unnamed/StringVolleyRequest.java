/*
 * Volley-backed request that sends a GET to the builder's url and hands the raw response string
 * back to the caller. createRequest wraps deliverResponse and deliverError in Volley listeners
 * that capture the caller's tag. Each deliver method may log the request's name, url, params, tag
 * and result, then forwards to the inherited success or error listener. Instances come from
 * Builder, which newBuilder creates with a RequestQueue, and build rejects a null url.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 用Volley 请求原始格式请求
 */
public final class StringVolleyRequest extends BaseRequest<StringVolleyRequest, String> {

    /****************************************** 请求处理 ************************************************/

    @Override
    public Request<?> createRequest(final String tag, final JSONObject requestBody) {

        // 定义成功回调逻辑
        Response.Listener<String> mVolleyListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The tag captured by createRequest is used only in the log lines; the listener
                // receives just the response.
                deliverResponse(tag, response);
            }
        };
        // 定义失败回调逻辑
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hands over the VolleyError unchanged, with the same captured tag as on success.
                deliverError(tag, error);
            }
        };
        // 创建 StringRequest 对象
        return new StringRequest(Request.Method.GET, url, mVolleyListener, errorListener);
    }

    /****************************************** 请求处理 ************************************************/


    /**
     * create builder
     *
     * @return Builder
     */
    public static BaseRequest.Builder<StringVolleyRequest, String> newBuilder(Context context) {
        // Each builder gets the queue that RequestQueueProvider returns for this context.
        return new Builder(context, RequestQueueProvider.getRequestQueue(context));
    }


    /**
     * StringVolleyRequest Builder
     */
    public static class Builder extends BaseRequest.Builder<StringVolleyRequest, String> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Create StringVolleyRequest instance
         *
         * @return StringVolleyRequest
         */
        @Override
        public StringVolleyRequest build() {
            // Only a null url fails here; an empty url is accepted.
            if (url == null) {
                throw new IllegalArgumentException(StringLookup.decodeText(""));
            }
            return new StringVolleyRequest(this);
        }
    }

    public StringVolleyRequest(BaseRequest.Builder<StringVolleyRequest, String> builder) {
        super(builder);
    }

    private void deliverResponse(String tag, String response) {
        // All logging sits behind isLogEnable, so no log text is built when logging is off, and
        // the listener call below runs either way.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup
                            .decodeText(""));

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText(""));

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + name);

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + url);

            // Null params are logged as empty text instead of throwing.
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") +
                            (params == null ? "" : params.toString()));

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + tag);

            // A null response is logged as empty text but is still forwarded.
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + (response == null ? "" : response.toString()));
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup
                            .decodeText(""));
        }

        // With no success listener, the response is dropped silently.
        if (null != successListener) {
            successListener.onResponse(response);
        }
    }

    /**
     * Mirrors deliverResponse but logs error.getMessage() in place of a body; a null error logs an
     * empty message and is still forwarded.
     */
    private void deliverError(String tag, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup
                            .decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText(""));

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + name);

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + url);

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") +
                            (params == null ? "" : params.toString()));

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + tag);

            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup.decodeText("")+ (error == null ? "" : error.getMessage())
                            );
            LogUtils.logv(StringLookup.decodeText(""),
                    StringLookup
                            .decodeText(""));
        }

        // With no error listener, the failure is dropped silently.
        if (null != errorListener) {
            errorListener.onErrorResponse(error);
        }
    }
}
