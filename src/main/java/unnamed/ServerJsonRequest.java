/*
 * Volley JSON request that carries a token header and unwraps the server's response envelope
 * before delivery. The constructor normalizes the token, parseNetworkResponse turns the body into
 * a JSONObject, and deliverResponse compares the envelope's code with successCode, passing the
 * nested data object to the success listener or a StarbabaServerError or ParseError to the error
 * listener. getHeaders sends the normalized token in place of the default headers whenever it is
 * non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互时的请求，会自动添加token，解析服务端返回的数据
 */
public class ServerJsonRequest extends JsonObjectRequest {

    /**
     * CODE_SUCCESS is the default successCode used by the shorter constructor.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;
    public static final int CODE_SERVER_ERROR = -2;
    public static final int CODE_AUTH_ERROR = -3;
    public static final int CODE_PARSE_ERROR = -4;

    /**
     * Holds the raw token, or its re-serialized JSON after the constructor strips one field.
     */
    private String token;
    private int successCode = CODE_SUCCESS;

    /**
     * @param method        请求类型
     * @param url           url
     * @param requestBody   请求体
     * @param token         token
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public ServerJsonRequest(int method, String url, JSONObject requestBody, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, requestBody, token, listener, errorListener, CODE_SUCCESS);
    }

    /**
     * @param method        请求类型
     * @param url           url
     * @param requestBody   请求体
     * @param token         token
     * @param listener      成功回调
     * @param errorListener 失败回调
     * @param successCode   当返回的数据中有code码字段时，表明请求成功的code码
     */
    public ServerJsonRequest(int method, String url, JSONObject requestBody, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, requestBody, listener, errorListener);
        this.token = token;
        try {
            // A null token becomes an empty object, so nothing is removed and the field stays
            // null; a token that is not valid JSON throws here and is kept unchanged.
            JSONObject tokenJSON = token == null ? new JSONObject() : new JSONObject(token);
            if (tokenJSON.has(StringLookup.decodeText(""))) {
                tokenJSON.remove(StringLookup.decodeText(""));
                this.token = tokenJSON.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.successCode = successCode;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + response);
        try {
            // optInt returns 0 when the code field is missing or not numeric, so with the default
            // successCode of 0 such a response is treated as a success.
            int code = response.optInt(StringLookup.decodeText(""));
            if (code == successCode) {
                // optJSONObject gives null when the data field is absent or not an object, and
                // that null is what the success listener receives.
                JSONObject dataJSON = response.optJSONObject(StringLookup.decodeText(""));
                super.deliverResponse(dataJSON);
            } else {
                // For example code 1001 with successCode 0 takes this branch and reaches the error
                // listener with code 1001 and the response's message, or an empty string if
                // absent.
                String msg = response.optString(StringLookup.decodeText(""));
                StarbabaServerError starbabaServerError = new StarbabaServerError();
                starbabaServerError.setErrorCode(code);
                starbabaServerError.setMessage(msg);
                deliverError(starbabaServerError);
            }
        } catch (Exception e) {
            // Any exception while unwrapping, including one thrown by the success listener inside
            // super.deliverResponse, becomes a ParseError carrying the original stack trace.
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            ParseError parseError = new ParseError(e);
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }
    }

    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        return body;
    }

    @Override
    public String getBodyContentType() {
        return StringLookup.decodeText("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty token replaces the default headers entirely with a single header; an empty
        // or null token falls back to Volley's headers.
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringLookup.decodeText(""), token);
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body bytes are decoded by ByteArrayUtils.toStringUtf8 without consulting the
            // response's charset header, and a body that is not a JSON object yields a ParseError
            // instead of a success.
            String jsonString = ByteArrayUtils.toStringUtf8(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
