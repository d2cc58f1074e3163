/*
 * Binds a WeChat user's profile to the signed-in account through WxBindApi and remembers whether a
 * bind has succeeded. When a listener is given, bindWxUser answers with a WxBindResult. A null
 * user or an existing bind is refused without a request, a server reply goes through
 * handleBindResponse, and a network error becomes a failed result. fetchUserInfo and bindWeChat
 * pass the raw reply straight through and never change the bound flag.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.BaseApplicationProxy;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.base.wx.WxBindResult;
import com.xmiles.sceneadsdk.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * 绑定微信帮助类
 */
public class WxBindHelper {

    /**
     * Created on the first getInstance call with the context from BaseApplicationProxy.
     */
    private static WxBindHelper instance;

    private final WxBindApi api;

    /**
     * Set to true only by handleBindResponse on a code-0 reply and never reset; bindWxUser checks
     * it to refuse a second bind.
     */
    private boolean bound;

    public WxBindHelper(Context context) {
        api = new WxBindApi(context);
        bound = false;
    }

    public static WxBindHelper getInstance() {
        if (instance == null) {
            instance = new WxBindHelper(BaseApplicationProxy.getContext());
        }

        return instance;
    }

    private void handleBindResponse(Response.Listener listener, JSONObject response) {
        LogUtils.logi(null, StringLookup.decodeText("") + response);

        // A reply counts as success only when it parses and its code is 0, and success also sets
        // bound. The listener gets the parsed result whether it succeeded or not.
        WxBindResult result = JSON.parseObject(response.toString(), WxBindResult.class);
        if (result != null && result.getCode() == 0) {
            result.setSuccess(true);
            bound = true;
        }

        if (listener != null) {
            listener.onResponse(result);
        }
    }

    /**
     * 绑定微信用户
     */
    public void bindWxUser(WxUserInfo userInfo, Response.Listener<WxBindResult> listener) {
        // A null user gets code -1 and success false at once, with no request.
        if (userInfo == null) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringLookup.decodeText(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }

            return;
        }

        // Once a bind has succeeded, later calls are refused the same way without contacting the
        // server.
        if (bound) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringLookup.decodeText(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }

        api.requestBind(userInfo.getIconUrl(),
                userInfo.getNickName(),
                userInfo.getOpenId(),
                userInfo.getUnionId(),
                response -> handleBindResponse(listener, response),
                error -> {
                    if (listener != null) {
                        WxBindResult result = new WxBindResult();
                        result.setSuccess(false);
                        // The HTTP status becomes the code when the error carries a response.
                        if (error.networkResponse != null) {
                            result.setCode(error.networkResponse.statusCode);
                        }

                        // A code of 0 becomes -1, so an error result never reports 0; e.g. an
                        // error without a network response ends as -1, while a 500 reply keeps
                        // 500.
                        if (result.getCode() == 0) {
                            result.setCode(-1);
                        }
                        result.setMsg(error.getMessage());
                        listener.onResponse(result);
                    }

                    LogUtils.loge(null, StringLookup.decodeText("") + error.getMessage());
                });
    }

    /**
     * Binds the WeChat user that a WeChat sign-in described to the signed-in account: the server's answer or
     * the request's error goes to the listeners.
     */
    public void fetchUserInfo(ThirdPartyUserInfo userInfo, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        api.requestBind(userInfo.iconUrl, userInfo.name, userInfo.openId, userInfo.unionId, listener, errorListener);
    }

    /**
     * {@link #fetchUserInfo} with the server's answer handed on as a fastjson object.
     */
    public void bindWeChat(ThirdPartyUserInfo userInfo, Response.Listener<com.alibaba.fastjson.JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // The org.json reply is turned into text and parsed again as a fastjson object; listener
        // is called without a null check, so it must be given.
        fetchUserInfo(userInfo, response -> listener.onResponse(JSON.parseObject(response.toString())), errorListener);
    }

    /**
     * 是否已绑定微信用户
     *
     * @return 是则返回true，否则返回false
     */
    public boolean isBound() {
        return bound;
    }
}
