package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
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
        return StringLookup.decodeText("");
    }

    public void requestBind(String iconUrl, String nickName, String openId, String unionId,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.decodeText(""), iconUrl);
            params.put(StringLookup.decodeText(""), nickName);
            params.put(StringLookup.decodeText(""), openId);
            params.put(StringLookup.decodeText(""), unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder()
                .url(getUrl(StringLookup.decodeText("")))
                .json(params)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
