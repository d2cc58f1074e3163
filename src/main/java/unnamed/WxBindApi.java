/*
 * Sends one POST request that binds a WeChat user to the current account. It builds its body with
 * WxLoginApi.wxUserParams, so binding and WeChat sign-in send the same fields.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Asks the server to bind a WeChat user (head image, nickname, open id, union id) to the signed-in account.
 */
public class WxBindApi extends BaseRequest2 {

    public WxBindApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        // The function name is decoded by StringLookup, not written out in the code.
        return StringLookup.decodeText("");
    }

    public void requestBind(String iconUrl, String nickName, String openId, String unionId,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL part is decoded by StringLookup and joined by getUrl. The result and any error
        // go straight to the caller's listeners.
        requestBuilder()
                .url(getUrl(StringLookup.decodeText("")))
                .json(WxLoginApi.wxUserParams(iconUrl, nickName, openId, unionId))
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
