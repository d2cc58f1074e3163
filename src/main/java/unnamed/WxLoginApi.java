/*
 * Wraps the server's account calls. Each public request builds a JSON body and passes it with a
 * decoded path to the private post helper. The helper turns that path into a URL with getUrl and
 * sends a POST through the request builder. The listeners are called with the server's JSON answer
 * or with an error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The server's account function for WeChat sign-in: signing in this device, reading the account, signing in with a
 * WeChat user (head image, nickname, open id, union id) and sending Alipay data.
 */
public class WxLoginApi extends BaseRequest2 {

    public WxLoginApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        // Decoded by StringLookup like every path and key in this class.
        return StringLookup.decodeText("");
    }

    /** Signs this device in. */
    public void requestLogin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends an empty JSON object as the body; the request carries no fields of its own.
        post(StringLookup.decodeText(""), new JSONObject(), listener, errorListener);
    }

    /** Reads the signed-in account. */
    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringLookup.decodeText(""), new JSONObject(), listener, errorListener);
    }

    /** Signs in with a WeChat user. */
    public void requestWxLogin(String iconUrl, String nickName, String openId, String unionId,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringLookup.decodeText(""), wxUserParams(iconUrl, nickName, openId, unionId), listener, errorListener);
    }

    /** The WeChat user's fields as the server takes them, for signing in and for binding. */
    static JSONObject wxUserParams(String iconUrl, String nickName, String openId, String unionId) {
        // Used by WxBindApi too, so any change to the keys changes both the sign-in and the
        // binding body.
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.decodeText(""), iconUrl);
            params.put(StringLookup.decodeText(""), nickName);
            params.put(StringLookup.decodeText(""), openId);
            params.put(StringLookup.decodeText(""), unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** Sends Alipay data (the given fields) for the signed-in account. */
    public void requestAli(Map<String, String> fields, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // The JSONObject is built from the map's entries, so each map key becomes one top-level
        // field of the body.
        post(StringLookup.decodeText(""), new JSONObject(fields), listener, errorListener);
    }

    /**
     * The version string is passed to getUrl to form the address. Every request here is a POST
     * with a JSON body.
     */
    private void post(String version, JSONObject params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        requestBuilder()
                .url(getUrl(version))
                .json(params)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
