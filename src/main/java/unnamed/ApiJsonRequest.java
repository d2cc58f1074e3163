/*
 * Wraps a Volley JSON object request so every response is logged, optionally Base64-decoded and
 * decrypted, and then parsed into a JSONObject. Volley runs parseNetworkResponse off the main
 * thread, and its result reaches deliverResponse. That method checks a boolean field and routes
 * the body either to the normal listener or, as a CommonServerError carrying a code and message,
 * to the error listener. Each constructor logs the URL and body and sets a 30-second timeout with
 * no retries. The callback constructor wraps one HttpCallback in listeners that move delivery to
 * the main thread.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.net.CommonServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley JSON 请求封装，统一处理解密与错误分发。
 */
public class ApiJsonRequest extends JsonObjectRequest {

    /**
     * POST 请求方式。
     */
    public static final int METHOD_POST = Method.POST;

    /**
     * Lets the caller pick the HTTP method. The body is logged only when present because it may be
     * null.
     */
    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        Logger2.log(StringLookup.decodeText("") + url);
        if (jsonRequest != null) {
            Logger2.log(StringLookup.decodeText("") + jsonRequest.toString());
        }
        applyRetryPolicy();
    }

    /**
     * Without an explicit method, Volley's JsonObjectRequest uses POST when a body is given and
     * GET when it is null.
     */
    public ApiJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        Logger2.log(StringLookup.decodeText("") + url);
        if (jsonRequest != null) {
            Logger2.log(StringLookup.decodeText("") + jsonRequest.toString());
        }
        applyRetryPolicy();
    }

    /**
     * 基于回调接口构造请求，自动切换到主线程返回。
     */
    public ApiJsonRequest(String url, JSONObject requestBody, HttpCallback listener) {
        // Both wrappers share the same callback, so a request ends by posting either onSuccess or
        // onError to the main looper.
        super(url, requestBody, new MainThreadSuccessListener(listener),
                new MainThreadErrorListener(listener));
        // 将超时时长设置为 30 秒，并且请求失败不自动重试；
        applyRetryPolicy();
        Logger2.log(StringLookup.decodeText("") + url);
        Logger2.log(StringLookup.decodeText("") + requestBody);
    }

    private void applyRetryPolicy() {
        // DefaultRetryPolicy(30000 ms, 0 retries, 0 backoff) makes a single attempt that fails
        // after 30 seconds. With zero retries the backoff multiplier never applies.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 0.0F));
    }

    @Override
    public void deliverResponse(JSONObject response) {
        Logger2.log(StringLookup.decodeText("") + response);
        // optBoolean returns false when the field is missing or is not a boolean, so such a body
        // is treated as a failure.
        final boolean status = response.optBoolean(StringLookup.decodeText(""));
        if (status) {
            super.deliverResponse(response);
        } else {
            // optInt and optString fall back to 0 and an empty string when a field is absent, so
            // the error is always filled in.
            int code = response.optInt(StringLookup.decodeText(""));
            String msg = response.optString(StringLookup.decodeText(""));
            final CommonServerError error = new CommonServerError(StringLookup.decodeText("") + response.toString());
            error.setStatus(status);
            error.setErrorCode(code);
            error.setMessage(msg);
            // Sends server-level failures down the same error-listener path as network and parse
            // failures.
            super.deliverError(error);
        }
    }

    @Override
    public String getBodyContentType() {
        return StringLookup.decodeText("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Device info is built from the application context and sent as a header. The returned map
        // does not include the parent's headers.
        String deviceInfo = ReportUtils2.buildDeviceInfo(CommonApp.getInstance().getContext()).toString();
        Logger2.log(StringLookup.decodeText("") + deviceInfo);
        headers.put(StringLookup.decodeText(""), ReportUtils2.buildDeviceInfo(CommonApp.getInstance().getContext()).toString());
        return headers;
    }

    /**
     * 解析后端响应，按需进行解密并构造 JSONObject。
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is read as text first, because both the Base64 path and the JSON parser
            // work on that string.
            String jsonString = SizeFormatter.readString(response.data);
            Map<String, String> headers = response.headers;
            // 解密
            if (headers != null && headers.get(StringLookup.decodeText("")) != null
                    && response.headers.get(StringLookup.decodeText("")).startsWith(StringLookup.decodeText(""))) {
                // The Base64 text is decoded to bytes, decrypted with a key taken from the string
                // lookup, and turned back into a string.
                byte[] decodeByte = Base64.decode(jsonString.getBytes(), Base64.DEFAULT);
                byte[] resultByte = CipherUtils.decrypt(decodeByte, StringLookup.decodeText("").getBytes());
                jsonString = new String(resultByte);
            }
            Logger2.log(response.headers.toString());
            Logger2.log(StringLookup.decodeText("") + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            // Cache headers come from the raw response, so Volley's cache rules apply to the
            // parsed object.
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure here, whether bad Base64, decryption or invalid JSON, becomes a
            // ParseError delivered to the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
