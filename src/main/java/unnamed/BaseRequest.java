package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Base of the SDK's server requests: the url, method, JSON body, listeners and retry policy set by a
 * {@link Builder}; {@link #request()} sends it through the Volley queue with the device info as its token.
 *
 * @param <R> the request type
 * @param <T> the type of a successful answer
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {

    protected final Context context;
    protected final RequestQueue requestQueue;
    protected final String url;
    protected final int method;
    protected final JSONObject params;
    protected final Response.Listener<T> successListener;
    protected final Response.ErrorListener errorListener;
    protected final DefaultRetryPolicy retryPolicy;
    protected final Object tag;
    /** The request's name in the logs. */
    protected final String name = getClass().getSimpleName();
    protected int successCode;

    protected BaseRequest(Builder<R, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        url = builder.url;
        method = builder.method;
        params = builder.params;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        tag = builder.tag;
    }

    /**
     * Makes the Volley request for the given token (sent as a header) and body.
     */
    public abstract Request<?> createRequest(String token, JSONObject body);

    public void request() {
        String token = DeviceRequestInfo.buildDeviceInfo(context).toString();
        requestQueue.add(createRequest(token, params));
    }

    public void send() {
        request();
    }

    public void execute() {
        request();
    }

    /**
     * Collects a request's settings.
     */
    public abstract static class Builder<R extends BaseRequest<R, T>, T> {

        protected final Context context;
        protected final RequestQueue requestQueue;
        protected String url;
        protected int method = Request.Method.POST;
        protected JSONObject params;
        protected Response.Listener<T> successListener;
        protected Response.ErrorListener errorListener;
        protected DefaultRetryPolicy retryPolicy;
        protected Object tag;

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<R, T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<R, T> setUrl(String url) {
            return url(url);
        }

        public Builder<R, T> json(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<R, T> setParams(JSONObject params) {
            return json(params);
        }

        public Builder<R, T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<R, T> setMethod(int method) {
            return method(method);
        }

        public Builder<R, T> success(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder<R, T> setSuccessListener(Response.Listener<T> listener) {
            return success(listener);
        }

        public Builder<R, T> onSuccess(Response.Listener<T> listener) {
            return success(listener);
        }

        public Builder<R, T> fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder<R, T> setErrorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        public Builder<R, T> onError(Response.ErrorListener listener) {
            return fail(listener);
        }

        public Builder<R, T> setFailListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        public Builder<R, T> retryPolicy(DefaultRetryPolicy policy) {
            this.retryPolicy = policy;
            return this;
        }

        public Builder<R, T> setRetryPolicy(DefaultRetryPolicy policy) {
            return retryPolicy(policy);
        }

        public abstract R build();

        public R create() {
            return build();
        }
    }
}
