/*
 * Builds a single-field JSON body carrying the requested type and POSTs it to a URL from the base
 * class's getNewUrl. The JSON reply or error is passed to the caller's Volley listeners. If
 * building the body or the request throws, the exception is only logged and neither listener is
 * called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceRequest extends BaseRequest2 {

    private final String        tag = getClass().getSimpleName();


    public CommerceRequest(Context context) {
        super(context);
    }

    /*
     * 查询商业化配置
     */
    public void queryCommerce(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String url = getNewUrl(StringLookup.decodeText(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringLookup.decodeText(""), type);

            requestBuilder()
                    .url(url)
                    .json(body)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        }catch (Exception e){
            LogUtils.loge(StringLookup.decodeText(""), StringLookup.decodeText("") + e.getLocalizedMessage());
        }
    }

    /**
     * Exposes the mContext held by the BaseRequest2 base class.
     */
    public Context getContext(){
        return mContext;
    }

    @Override
    public String getFunName() {
        return StringLookup.decodeText("");
    }
}
