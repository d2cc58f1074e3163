/*
 * Volley JSON request holder that extends JsonVolleyRequest and lets callers register a cache
 * listener and a network listener as well as the inherited listeners. Construction goes through
 * the nested Builder, which forwards most settings to a wrapped JsonVolleyRequest.Builder and
 * keeps the two extra listeners itself. The constructor replaces the inherited listener with one
 * that fans each response out to both extra listeners. createRequest builds the Volley request,
 * whose callbacks log the outcome and then invoke the inherited listeners. buildData records its
 * result in lastResponse, which is the value the network listener is given.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持缓存监听
 */

public final class BaseJsonRequestHolder extends JsonVolleyRequest {

    /**
     * Receives the raw response delivered to the combined listener. It may be null, in which case
     * it is skipped.
     */
    private final Response.Listener<JSONObject> cacheListener;
    private final Response.Listener<JSONObject> networkListener;
    /**
     * buildData 最近一次的结果
     */
    private JSONObject lastResponse;

    /**
     * The super call must come first, so the extra listeners are copied from the builder only
     * afterwards. Whatever value super assigned to listener is then overwritten by the combined
     * listener.
     */
    public BaseJsonRequestHolder(Builder builder) {
        super(Builder.getRequestBuilder(builder));
        this.cacheListener = Builder.getCacheListener(builder);
        this.networkListener = Builder.getNetworkListener(builder);
        listener =  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The network listener runs first and gets lastResponse, the value buildData last
                // produced, not the response argument; it is null if buildData has not run. The
                // cache listener then gets the response itself.
                if (getNetworkListener(BaseJsonRequestHolder.this) != null) {
                    getNetworkListener(BaseJsonRequestHolder.this).onResponse(getLastResponse(BaseJsonRequestHolder.this));
                }
                if (getCacheListener(BaseJsonRequestHolder.this) != null) {
                    getCacheListener(BaseJsonRequestHolder.this).onResponse(response);
                }
            }
        };
    }

    /**
     * 请求成功，记录日志并回调数据
     */
    private void deliverSuccess(String msg, JSONObject response) {

        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + method);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + url);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + (this.params != null ? this.params.toString() : ""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + msg);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + (response != null ? response.toString() : ""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));

        // msg is the request tag. After logging, the combined listener from the constructor runs,
        // so both extra listeners see the result.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 请求出错
     */
    private void deliverError(String msg, VolleyError error) {

        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + method);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + url);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + (this.params != null ? this.params.toString() : ""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + msg);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));

        // Errors reach only the inherited error listener; neither the cache listener nor the
        // network listener is told.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public Request<?> createRequest(String tag, JSONObject params) {
        // Method, URL and timeout come from inherited fields. The tag is passed through to both
        // delivery callbacks.
        final Request<JSONObject> request = new JsonObjectRequest2(method, url, params, tag
                , response -> deliverSuccess(tag, response),
                error -> deliverError(tag, error), timeout);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // With no policy from the builder, Volley's DefaultRetryPolicy gets a 30000 ms
            // timeout, 0 retries and a backoff multiplier of 1, so a failed request is not resent.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        }

        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + method);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + url);
        // When a JSON array has been set, it is logged in place of params.
        if (jsonArray != null) {
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + jsonArray.toString());
        } else {
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + (this.params != null ? this.params.toString() : ""));
        }
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + tag);
        LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));

        return request;
    }


    /**
     * Wraps a JsonVolleyRequest.Builder, and each setter returns this for chaining. build may be
     * called more than once; each call makes a new holder over the same wrapped builder.
     */
    public static class Builder {
        private final JsonVolleyRequest.Builder requestBuilder;
        private Response.Listener<JSONObject> cacheListener;
        private Response.Listener<JSONObject> networkListener;

        public Builder(Context context) {
            requestBuilder = JsonVolleyRequest.newBuilder(context);
        }

        /**
         * These static accessors read the builder's private fields for the holder's constructor
         * and return raw Listener types.
         */
        public static Response.Listener getCacheListener(Builder builder) {
            return builder.cacheListener;
        }

        public static JsonVolleyRequest.Builder getRequestBuilder(Builder builder) {
            return builder.requestBuilder;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            requestBuilder.setErrorListener(errorListener);
            return this;
        }

        public Builder setBody(JSONObject body) {
            requestBuilder.setParams(body);
            return this;
        }

        public Builder setArray(JSONArray array) {
            requestBuilder.setJsonArray(array);
            return this;
        }

        /**
         * setCount passes its value to setMethod on the wrapped builder, and setLimit below passes
         * its value to setTimeout.
         */
        public Builder setCount(int count) {
            requestBuilder.setMethod(count);
            return this;
        }

        public Builder setLimit(int limit) {
            requestBuilder.setTimeout(limit);
            return this;
        }

        public Builder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }

        /**
         * setTag sets the request URL. The tag used in createRequest comes from that method's
         * caller instead.
         */
        public Builder setTag(String tag) {
            requestBuilder.setUrl(tag);
            return this;
        }

        public BaseJsonRequestHolder build() {
            return new BaseJsonRequestHolder(this);
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        public static Response.Listener getNetworkListener(Builder builder) {
            return builder.networkListener;
        }

        public Builder setNetworkListener(Response.Listener<JSONObject> networkListener) {
            this.networkListener = networkListener;
            return this;
        }
    }

    /**
     * These static accessors let the anonymous listener in the constructor reach this instance's
     * fields.
     */
    public static Response.Listener getNetworkListener(BaseJsonRequestHolder instance) {
        return instance.networkListener;
    }

    public static JSONObject getLastResponse(BaseJsonRequestHolder instance) {
        return instance.lastResponse;
    }

    public static Response.Listener getCacheListener(BaseJsonRequestHolder instance) {
        return instance.cacheListener;
    }

    /**
     * Stores each result before returning it, so the combined listener can later hand it to the
     * network listener. A later call overwrites the earlier value.
     */
    @Override
    public JSONObject buildData() {
        lastResponse = super.buildData();
        return lastResponse;
    }
}
