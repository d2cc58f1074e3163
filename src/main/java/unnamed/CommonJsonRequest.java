/*
 * Volley JSON request that sends a fixed text body, adds a device-info header (plus an encrypt
 * marker when asked), and turns the server reply into either a success or an error.
 * parseNetworkResponse reads the raw bytes, decrypts a Base64 body when a response header matches,
 * and parses the text into a JSONObject; deliverResponse then inspects it: with a status object,
 * success needs state 1 and code 0, and without one a boolean field at the top decides. Failures
 * become CommonServerErrorEx or CommonServerError and go to deliverError, which also logs them.
 * Each constructor sets the tag and body, then calls initRequest, which takes the app context and
 * disables retries.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.LogUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.net.CommonServerError;
import com.lorvaria.cleaner.net.CommonServerErrorEx;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static unnamed.StringLookup.decodeText;

/**
 * 通用JSON请求，统一处理响应状态、响应解密与请求头。
 */
public class CommonJsonRequest extends JsonObjectRequest {

    public static final int TYPE_DEFAULT = 1;

    /**
     * Holds the URL; it is used in logs and handed to buildServerError.
     */
    private String requestTag;
    /**
     * getBody sends this string, not the JSONObject given to super, so the text from the String
     * constructor goes out unchanged.
     */
    private String requestBody;

    private Context context;

    private boolean jsonBody = false;

    private boolean encrypt = false;

    public CommonJsonRequest(int method, String url, @Nullable JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.requestTag = url;
        // A null body is allowed here, and getBody then returns null.
        this.requestBody = jsonRequest != null ? jsonRequest.toString() : null;
        initRequest();
    }

    public CommonJsonRequest(String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.requestTag = url;
        // jsonRequest must be non-null in this constructor, since toString is called on it.
        this.requestBody = jsonRequest.toString();
        initRequest();
    }

    /**
     * A POST whose body is the given text, sent as it is.
     */
    public CommonJsonRequest(String url, String requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // super gets null JSON, so the body comes only from requestBody through getBody.
        super(Method.POST, url, null, listener, errorListener);
        this.requestTag = url;
        this.requestBody = requestBody;
        initRequest();
    }

    /**
     * 把响应状态转为错误类
     */
    public static CommonServerErrorEx buildServerError(String appRequestType, String requestBody, JSONObject errorParams, JSONObject data, int state) {
        // Code and message are read from the status object passed as data, not from the whole
        // response.
        int errorCode = data.optInt(decodeText(""));
        final String message = data.optString(decodeText(""));

        // 错误码为4时弹出提示
        if (errorCode == 4) {
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showToast(ActivityHelper.getCurrentActivity(), message);
                }
            });
        }

        // The error text is a prefix followed by the full status JSON.
        CommonServerErrorEx error = new CommonServerErrorEx(decodeText("") + data.toString());
        error.setStatus(state);
        error.setErrorCode(errorCode);
        error.setMessage(message);
        return error;
    }

    private void initRequest() {
        context = CommonApp.getInstance().getContext();

        // 10000 ms timeout, zero retries and backoff multiplier 0, so a request that times out
        // fails after one attempt.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
    }

    @Override
    public void deliverResponse(JSONObject response) {
        Logger2.log(decodeText(""), decodeText("") + requestTag + decodeText("") + requestBody + "\n " + response.toString());

        try {
            // Two reply shapes are accepted: a nested status object, or flat fields at the top
            // level.
            JSONObject status = response.optJSONObject(decodeText(""));

            if (status != null) { // 需要兼容直接返回数据的数据结构,
                int state = status.optInt(decodeText(""));
                // The code defaults to 0 when missing, so state 1 with no code counts as success,
                // while state 1 with code 5 becomes an error.
                int mutiCode = status.optInt(decodeText(""), 0);

                LogUtils.dTag(decodeText(""), requestTag);
                LogUtils.dTag(decodeText(""), requestBody);
                LogUtils.json(decodeText(""), response.toString());

                if (state == 1 && mutiCode == 0) { // state为1且code为0时成功
                    super.deliverResponse(response);
                } else {
                    CommonServerErrorEx error = buildServerError(requestTag, requestBody, response, status, state);
                    super.deliverError(error);
                }
            }

            // 响应体内没有status
            else {
                // optBoolean returns false when the field is missing or not a boolean, so such a
                // flat reply is treated as an error.
                if (response.optBoolean(decodeText(""))) {
                    super.deliverResponse(response);
                } else {
                    CommonServerError error;
                    int code = response.optInt(decodeText(""));
                    int mutiCode = response.optInt(decodeText(""));
                    String message = response.optString(decodeText(""));
                    error = new CommonServerError(response.toString());
                    error.setErrorCode(code);
                    // The second code wins when it is non-zero, overriding the value set just
                    // above: code 3 with second code 0 gives 3, code 3 with second code 7 gives 7.
                    error.setErrorCode(mutiCode == 0 ? code : mutiCode);
                    error.setMessage(message);
                    super.deliverError(error);
                }
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by the listener called through
            // super.deliverResponse, is reported as a ParseError.
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }

    }

    /**
     * 默认使用{@link HttpHeaderParser}来启用缓存
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = SizeFormatter.readString(response.data);

            // Decryption runs only when the header is present and its value starts with the
            // expected prefix; otherwise the text is parsed as plain JSON.
            if (response.headers != null && response.headers.get(decodeText("")) != null && response.headers.get(decodeText("")).startsWith(decodeText(""))) {
                // The body is Base64-decoded, then decrypted with key bytes taken from a fixed
                // string, and the result is turned into text with the platform default charset.
                byte[] byteString = CipherUtils.decrypt(Base64.decode(jsonString.getBytes(), Base64.DEFAULT), decodeText("").getBytes());
                jsonString = new String(byteString);
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            // The cache entry is built from the response headers, so Volley's normal cache rules
            // apply.
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * Asks the server for an encrypted response (read back in {@link #parseNetworkResponse}).
     */
    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error reaches the listener before it is logged.
        super.deliverError(error);
        Logger2.log(decodeText(""), decodeText("") + error.getMessage() + "   " + requestTag);
    }

    @Override
    public byte[] getBody() {
        // The body is always encoded as UTF-8.
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        // jsonBody picks between two content types, each followed by the params encoding.
        if (jsonBody) {
            return decodeText("") + getParamsEncoding();
        } else {
            return decodeText("") + getParamsEncoding();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so only the device info and the optional encrypt marker
        // are sent as headers.
        Map<String, String> params = new HashMap<>();

        // Device info is rebuilt for every call and logged in full only in debug mode.
        String deviceInfo = ReportUtils2.buildDeviceInfo(context).toString();
        if (AppContext2.isDebugMode()) {
            com.lorvaria.base.utils.LogUtils.logd(decodeText("") + deviceInfo);
        }

        params.put(decodeText(""), deviceInfo);
        if (encrypt) {
            params.put("encrypt", "1");
        }
        return params;
    }
}
