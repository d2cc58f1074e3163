/*
 * Builds Volley requests for a JSON API whose bodies and replies pass through EncodeUtils.
 * ApiRequestBuilder checks the URL and supplies an empty params object. createRequest wraps the
 * caller's listeners so each outcome is logged with method, URL, params and token, then produces a
 * ServerJsonRequest. That request encodes the body with EncodeUtils.OooO0O0, sends a non-empty
 * token as a header, and decodes the reply with EncodeUtils.OooO00o. deliverResponse then uses the
 * reply's code field to pass either a payload string, later parsed into a JSONObject, or a
 * StarbabaServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends BaseRequest<ApiRequest, JSONObject> {

    /**
     * This runs after the base constructor has read the builder, so any successCode the base class
     * set is replaced with 0, and every ApiRequest treats a reply code of 0 as success.
     */
    public ApiRequest(BaseRequest.Builder<ApiRequest, JSONObject> builder) {
        super(builder);
        successCode = ServerJsonRequest.DEFAULT_CODE;
    }

    public static BaseRequest.Builder<ApiRequest, JSONObject> newBuilder(Context context) {
        return new ApiRequestBuilder(context, RequestQueueProvider.getRequestQueue(context));
    }

    /**
     * Called from the response listener built in createRequest, which captured the token. Logging
     * happens only when LogUtils has logging enabled, and null params or a null response are
     * logged as empty text. The response then goes to successListener if one was set, and is
     * otherwise dropped.
     */
    private void notifySuccess(String token, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.method);
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.url);
            String decodeText = StringLookup.decodeText("");
            StringBuilder builder = new StringBuilder().append(StringLookup.decodeText(""));
            JSONObject jsonObject = this.params;
            LogUtils.logv(decodeText, builder.append(jsonObject != null ? jsonObject.toString() : "").toString());
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + token);
            LogUtils.logv(StringLookup.decodeText(""), new StringBuilder().append(StringLookup.decodeText("")).append(response != null ? response.toString() : "").toString());
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        if (this.successListener != null) {
            this.successListener.onResponse(response);
        }
    }

    /**
     * Mirrors notifySuccess for failures: it logs the same request details plus the error's
     * message, then passes the error to errorListener if one is set.
     */
    private void notifyFailure(String token, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.method);
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.url);
            String decodeText = StringLookup.decodeText("");
            StringBuilder builder = new StringBuilder().append(StringLookup.decodeText(""));
            JSONObject jsonObject = this.params;
            LogUtils.logv(decodeText, builder.append(jsonObject != null ? jsonObject.toString() : "").toString());
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + token);
            LogUtils.logv(StringLookup.decodeText(""), new StringBuilder().append(StringLookup.decodeText("")).append(error != null ? error.getMessage() : "").toString());
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    @Override
    public Request<?> createRequest(String token, JSONObject jsonObject) {
        // Both lambdas capture token, so the log lines in notifySuccess and notifyFailure can show
        // which token the request used.
        Response.Listener<JSONObject> responseListener = response -> notifySuccess(token, response);
        Response.ErrorListener errorListener = error -> notifyFailure(token, error);
        ServerJsonRequest request = new ServerJsonRequest(method, url, jsonObject, token, responseListener, errorListener, successCode);
        // A caller-supplied policy wins. Otherwise DefaultRetryPolicy allows a 30000 ms first
        // attempt and one retry, and with multiplier 1.0 that retry waits 30000 + 30000 × 1.0 =
        // 60000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.method);
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.url);

            if (this.tag != null) {
                LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + this.tag.toString());
            } else {
                String decodeText = StringLookup.decodeText("");
                StringBuilder builder = new StringBuilder().append(StringLookup.decodeText(""));
                JSONObject jsonObject2 = this.params;
                LogUtils.logv(decodeText, builder.append(jsonObject2 != null ? jsonObject2.toString() : "").toString());
            }
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + token);
            LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        return request;
    }

    public static class ApiRequestBuilder extends BaseRequest.Builder<ApiRequest, JSONObject> {

        public ApiRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public ApiRequest build() {
            // Defaulting params before the URL check gives every built request a body, which
            // ServerJsonRequest needs because it calls toString on the body unconditionally.
            if (params == null) {
                params = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringLookup.decodeText(""));
            }
            return new ApiRequest(this);
        }
    }

    /**
     * Typed as a String request so the decoded reply can be examined in deliverResponse before the
     * wrapped listener turns the chosen payload into a JSONObject.
     */
    public static class ServerJsonRequest extends JsonRequest<String> {

        public static final int DEFAULT_CODE = 0;

        private int successCode = DEFAULT_CODE;
        private String token;

        public ServerJsonRequest(int method, String url, JSONObject body, String token,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // The body is serialised and passed through EncodeUtils.OooO0O0 before JsonRequest
            // stores it. The response lambda parses the payload string again; text that is not
            // JSON reaches errorListener as a VolleyError, and a null listener discards the
            // payload.
            super(method, url, EncodeUtils.OooO0O0(body.toString()),
                    response -> {
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                    },
                    errorListener);

            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringLookup.decodeText(""), StringLookup.decodeText("") + EncodeUtils.OooO0O0(body.toString()));
            }

            this.successCode = successCode;
            this.token = token;
            try {
                // drop one field from the token before it is sent as a header
                JSONObject tokenJson = new JSONObject(token);
                if (tokenJson.has(StringLookup.decodeText(""))) {
                    tokenJson.remove(StringLookup.decodeText(""));
                    this.token = tokenJson.toString();
                }
            } catch (JSONException e) {
                // not JSON: the token is sent unchanged
            }
        }

        @Override
        public String getBodyContentType() {
            return StringLookup.decodeText("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty token gives a new map holding only this header, so headers from the base
            // class are left out. An empty or null token falls back to those base headers.
            if (!TextUtils.isEmpty(this.token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringLookup.decodeText(""), this.token);
                return headers;
            } else {
                return super.getHeaders();
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes become a String in the platform default charset and are then decoded
                // by EncodeUtils.OooO00o. Any exception, including one from decoding, is returned
                // as a ParseError.
                String jsonString = new String(response.data);
                jsonString = EncodeUtils.OooO00o(jsonString);
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public void deliverResponse(String response) {
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + response);
            try {
                JSONObject responseJson = new JSONObject(response);
                // optInt returns 0 when code is missing or not numeric, which equals DEFAULT_CODE,
                // so such a reply counts as success. For example, a reply with neither field gives
                // code 0 and an empty payload. The listener's new JSONObject("") then throws, and
                // the caller gets a VolleyError.
                int code = responseJson.optInt(StringLookup.decodeText(""));
                if (code == successCode) {
                    // optString also returns a nested object as its JSON text, which lets the
                    // listener parse it back into a JSONObject.
                    String userJson = responseJson.optString(StringLookup.decodeText(""));
                    super.deliverResponse(userJson);
                } else {
                    // A non-success code goes to deliverError as a StarbabaServerError carrying
                    // the number and the message field, which is empty if absent.
                    String message = responseJson.optString(StringLookup.decodeText(""));
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }

    }

}
