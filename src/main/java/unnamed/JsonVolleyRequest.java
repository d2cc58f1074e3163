/*
 * Builds and sends Volley JSON requests whose body carries device info, a timestamp and an encoded
 * copy of both, signed by RequestSigner. A caller gets a Builder from newBuilder, sets the url and
 * any optional fields, calls build, then calls sendPlain or sendEncrypted. Each send builds the
 * signed body and picks the payload with buildData. It then creates a SignedJsonRequest whose
 * callbacks log and forward to the caller's listeners, and adds it to the queue. A JSONException
 * while building is printed, and nothing is queued.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVolleyRequest {

    /**
     * Tag shared by every verbose log line in this class.
     */
    public static final String TAG = StringLookup.decodeText("");

    /**
     * Set to an empty object by Builder.build when no params were given.
     */
    public JSONObject params;
    /**
     * When non-empty, buildData sends this instead of params.
     */
    public JSONArray jsonArray;
    @NonNull
    public String url;
    public Response.Listener<JSONObject> listener;
    public Response.ErrorListener errorListener;
    public Context context;
    public DefaultRetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    /**
     * Volley method constant; the Builder defaults it to POST.
     */
    public int method;
    /**
     * Passed to SignedJsonRequest unchanged; the Builder defaults it to 0.
     */
    public int timeout;

    /**
     * Copies each Builder field through its static accessors, so later setter calls on the builder
     * do not change this instance's fields.
     */
    public JsonVolleyRequest(Builder builder) {
        this.params = Builder.getParams(builder);
        this.jsonArray = Builder.getJsonArray(builder);
        this.url = Builder.getUrl(builder);
        this.listener = Builder.getListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getQueue(builder);
        this.method = Builder.getMethod(builder);
        this.timeout = Builder.getTimeout(builder);
    }

    /**
     * Logs method, url, params, the sent body and the response at verbose level, then passes the
     * response to listener if one was set. A null response is logged as empty text.
     */
    private void deliverSuccess(String encodedBody, JSONObject response) {
        String tag = TAG;
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText("")+this.method);
        LogUtils.logv(tag, StringLookup.decodeText("")+this.url);
        LogUtils.logv(tag, StringLookup.decodeText("")+(this.params!=null?this.params.toString():""));
        LogUtils.logv(tag, StringLookup.decodeText("")+encodedBody);
        LogUtils.logv(tag, StringLookup.decodeText("")+(response!=null?response.toString():""));
        LogUtils.logv(tag, StringLookup.decodeText(""));
        if(this.listener!=null) {
            this.listener.onResponse(response);
        }
    }

    /**
     * Logs the same request fields and the error message, then passes the error to errorListener
     * if set. A null error is logged as empty text.
     */
    private void deliverError(String encodedBody, VolleyError error) {
        String tag = TAG;
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText("")+this.method);
        LogUtils.logv(tag, StringLookup.decodeText("")+this.url);
        LogUtils.logv(tag, StringLookup.decodeText("")+(this.params!=null?this.params.toString():""));
        LogUtils.logv(tag, StringLookup.decodeText("")+encodedBody);
        LogUtils.logv(tag, StringLookup.decodeText("")+(error!=null?error.getMessage():""));
        LogUtils.logv(tag, StringLookup.decodeText(""));
        if(this.errorListener!=null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    /**
     * The builder uses the request queue that RequestQueueProvider returns for this context.
     */
    public static Builder newBuilder(Context context) {
        return Builder.create(context, RequestQueueProvider.getRequestQueue(context));
    }

    /**
     * Builds device info for the context, adds the current time in milliseconds, encodes the
     * object with one of two EncodeUtils routines chosen by encrypt, and stores the result back
     * into the same object. The encoding is taken before its own key is added, so it covers only
     * the device fields and the timestamp. Returns the JSON text.
     */
    public String buildSignedBody(boolean encrypt) throws JSONException {
        JSONObject deviceInfo = DeviceRequestInfo.buildDeviceInfo(context);
        deviceInfo.put(StringLookup.decodeText(""), System.currentTimeMillis());
        String encodedData = encrypt ? EncodeUtils.OooO0Oo(deviceInfo) : EncodeUtils.OooO0o0(deviceInfo);
        deviceInfo.put(StringLookup.decodeText(""), encodedData);
        // Signing comes after both insertions, so anything it reads from deviceInfo already
        // includes the timestamp and the encoded data.
        RequestSigner.signRequest(deviceInfo);
        return deviceInfo.toString();
    }

    /**
     * Both callbacks capture the signed body, so success and error logs show the exact text that
     * was sent.
     */
    public Request<?> createRequest(String encodedData, JSONObject payload) {
        String signedBody = encodedData;
        Request<JSONObject> request = new SignedJsonRequest(method, url, payload, signedBody,
                (JSONObject response) -> deliverSuccess(signedBody, response),
                (VolleyError error) -> deliverError(signedBody, error),
                this.timeout
        );
        DefaultRetryPolicy policy = this.retryPolicy;
        if (policy != null) {
            request.setRetryPolicy(policy);
        } else {
            // With no caller policy, the request uses a 30000 ms initial timeout, one retry and a
            // backoff multiplier of 1.0. Volley adds the current timeout times the multiplier on
            // retry, so the retry gets 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }

        String tag = TAG;
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText(""));
        LogUtils.logv(tag, StringLookup.decodeText("")+method);
        LogUtils.logv(tag, StringLookup.decodeText("")+url);
        // The log shows the array whenever one is set, even an empty one, though buildData uses
        // the array only when it is non-empty.
        if(jsonArray!=null){
            LogUtils.logv(tag, StringLookup.decodeText("")+jsonArray.toString());
        }else {
            LogUtils.logv(tag, StringLookup.decodeText("")+(params!=null?params.toString():""));
        }
        LogUtils.logv(tag, StringLookup.decodeText("")+signedBody);
        LogUtils.logv(tag, StringLookup.decodeText(""));
        return request;
    }

    /**
     * Sends with the body encoded by the encrypt=false branch of buildSignedBody.
     */
    public final void sendPlain() {
        try {
            String encodedBody = this.buildSignedBody(false);
            Request<?> request = this.createRequest(encodedBody, this.buildData());
            requestQueue.add(request);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same as sendPlain, but the body is encoded by the encrypt=true branch.
     */
    public final void sendEncrypted() {
        try {
            String encodedBody = this.buildSignedBody(true);
            Request<?> request = this.createRequest(encodedBody, this.buildData());
            requestQueue.add(request);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A non-empty array takes precedence over params. A null or empty array falls back to params,
     * which build has made non-null.
     */
    public JSONObject buildData(){

        if (this.jsonArray != null && this.jsonArray.length() > 0) {
            return DeviceRequestInfo.wrapArrayInObject(this.jsonArray);
        } else {
            return DeviceRequestInfo.wrapObject(this.params);
        }
    }

    /**
     * Collects request settings. The private constructor means instances come only from create,
     * which newBuilder calls.
     */
    public static class Builder {
        private JSONArray jsonArray;
        private JSONObject params;
        private String url;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private DefaultRetryPolicy retryPolicy;
        private RequestQueue queue;
        private Context context;
        private int timeout = 0;

        private int method = Request.Method.POST;

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors let the outer constructor read the private fields.
         */
        public static JSONArray getJsonArray(Builder builder) {
            return builder.jsonArray;
        }

        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Response.Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static RequestQueue getQueue(Builder builder) {
            return builder.queue;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        /**
         * The context is set by the constructor and the queue is attached here; neither has a
         * setter.
         */
        public static Builder create(Context context, RequestQueue queue) {
            Builder builder = new Builder(context);
            builder.queue = queue;
            return builder;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Fills in empty params and requires a url, throwing IllegalArgumentException when it is
         * missing. The listeners and retry policy may stay null, in which case results are only
         * logged and the default retry policy applies.
         */
        public JsonVolleyRequest build() {
            if (this.params == null) {
                this.params = new JSONObject();
            }

            if (this.url == null) {
                throw new IllegalArgumentException(StringLookup.decodeText(""));
            } else {
                return new JsonVolleyRequest(this);
            }
        }
    }
}
