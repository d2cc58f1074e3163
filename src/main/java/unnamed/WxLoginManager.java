/*
 * Keeps the signed-in user's login result in memory and coordinates login, WeChat binding and Ali
 * requests through WxLoginApi. The server-reported ctime is kept in a field, persisted to an MMKV
 * store and loaded again at construction. requestUserLogin coalesces callers: the first queues its
 * listeners and starts the request, later callers only queue, and dispatchLoginSuccess or
 * dispatchLoginError notifies the queue and then empties both lists. Once userLoginResult is set,
 * login requests are answered from memory, and both Ali requests need it. The bound flags follow
 * each login or bind response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 微信登录管理器
 */
public class WxLoginManager {

    /**
     * 登录时间的存储空间名字
     */
    private static final String prefsName = StringLookup.decodeText("");
    /**
     * 登录时间的key
     */
    private static final String ctimeKey = StringLookup.decodeText("");

    /**
     * handleLoginSuccess and handleBindResponse only ever set this to true; dispatchLoginSuccess
     * copies the server flag, so it may become false again.
     */
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Last non-zero ctime from the server; starts as the persisted value.
     */
    private long ctime;
    /**
     * Null until a login or bind response is parsed; once set it short-circuits requestUserLogin
     * and allows the Ali requests.
     */
    private WxUserLoginResult userLoginResult;
    private final WxLoginApi api;

    /**
     * Parallel queues of waiting login callers, filled in pairs; copy-on-write lists, so dispatch
     * iterates a snapshot, and null entries are skipped there.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;

    public WxLoginManager(Context context) {
        api = new WxLoginApi(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Restores the persisted ctime before any login; MMKV returns 0 when the key is absent.
        ctime = KeyValueStore.getMmkv(prefsName).decodeLong(ctimeKey);
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public boolean isAliBound() {
        return aliBound;
    }


    /**
     * 获取服务器登录的日期
     * @return 登录时间
     */
    public long getCtime2() {
        return ctime;
    }

    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }
    /**
     * Fails through errorListener before any login, so errorListener must not be null; otherwise
     * sends the Ali user id as the single request parameter.
     */
    public void queryAliUser(String aliUserId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringLookup.decodeText("")));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decodeText(""), aliUserId);
        api.requestAli(map, successListener, errorListener);
    }

    /**
     * Used by refreshWxLogin: replaces the cached result and persists its ctime, but unlike
     * dispatchLoginSuccess it touches only the WeChat flag and notifies no listener.
     */
    private void handleLoginSuccess(JSONObject response) {
        LogUtils.logi(null, StringLookup.decodeText("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * Applies the same update as handleLoginSuccess, then hands the new result to the caller's
     * listener if one was given.
     */
    private void handleBindResponse(Response.Listener<WxUserLoginResult> successListener, JSONObject response) {
        LogUtils.logi(null, StringLookup.decodeText("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (successListener != null) {
            successListener.onResponse(userLoginResult);
        }
    }

    /**
     * 保存服务器登录的日期
     * @param ctime 登录时间
     */
    private void saveCtime(long ctime) {
        // Zero counts as no value, so a response without ctime keeps the earlier time: saved 1000
        // and a response of 0 leaves 1000 stored.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        KeyValueStore.getMmkv(prefsName).encode(ctimeKey, this.ctime);
    }

    //只有第一个调用者发请求，其余的排队等待结果
    public void requestUserLogin(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A cached result answers at once; the error listener is never used on this path.
        if (userLoginResult != null) {
            if (successListener != null) {
                successListener.onResponse(userLoginResult);
            }
            return;
        }
        // Both queues empty means no login is in flight, so this caller starts one; otherwise it
        // only joins the queue and is answered by the pending dispatch.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            api.requestLogin(response -> dispatchLoginSuccess(response), error -> dispatchLoginError(error));
        } else {
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            LogUtils.logi(null, StringLookup.decodeText(""));
        }
    }

    /**
     * 查询用户信息
     */
    public void fetchUserLogin(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // Always asks the server and gives the parsed result only to the caller, leaving the
        // cached result and flags unchanged.
        api.fetchUserInfo(response -> {
            if (successListener != null) {
                successListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, error -> {
            if (errorListener != null) {
                LogUtils.logw(null, StringLookup.decodeText("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Runs once per in-flight login: on a parsed result it reports startup success, copies both
     * bind flags and stores the server timestamp and ctime.
     */
    private void dispatchLoginSuccess(JSONObject response) {
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            AttributionManager.getInstance().onStartupResult(true);
            weixinBound = userLoginResult.isBindWeixinFlag();
            aliBound = userLoginResult.isBindAliFlag();
            TimeStampStore.setTimeStamp(userLoginResult.getCurrentTimeStamp());
            saveCtime(userLoginResult.getCtime());
        }
        // Every queued listener receives the same result, which is null if parsing produced none.
        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
        }
        // Emptying both lists lets the next requestUserLogin start a new request, though a set
        // userLoginResult answers it from memory first.
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * Failure leaves userLoginResult unchanged, so after a first failed login the next
     * requestUserLogin sends a fresh request.
     */
    private void dispatchLoginError(VolleyError error) {
        AttributionManager.getInstance().onStartupResult(false);
        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * 刷新微信登录
     */
    public void refreshWxLogin(String headImgUrl, String nickName, String openId, String unionId) {
        // Skips the request when WeChat is already bound and only logs; a failed refresh is also
        // only logged.
        if (isWeixinBound()) {
            String msg = StringLookup.decodeText("");
            LogUtils.logi(null, msg);
            return;
        }

        api.requestWxLogin(headImgUrl, nickName, openId, unionId, response -> handleLoginSuccess(response)
                , error -> LogUtils.loge(null, StringLookup.decodeText("") +error.getMessage()));
    }

    /**
     * 使用微信登录结果进行登录
     *
     * @param wxLoginResult   微信登录结果
     */
    public void loginWithWxResult(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> successListener
            , Response.ErrorListener errorListener) {
        // A missing WeChat result fails through the error listener without sending any request.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringLookup.decodeText("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        // Missing user info sends an empty nickname and icon instead of failing.
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String iconUrl = userInfo != null ? userInfo.getIconUrl() : "";
        api.requestWxLogin(iconUrl, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId()
                , response -> handleBindResponse(successListener, response)
                , error -> {
                    LogUtils.loge(null, StringLookup.decodeText("") + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * 绑定阿里id
     *
     * @param aliUserId 阿里id
     */
    public void bindAliUserId(String aliUserId) {
        // Null or empty ids are ignored; this only updates the cached result and flag, sends
        // nothing, and changes nothing before a login.
        if (TextUtils.isEmpty(aliUserId)) {
            return;
        }
        if (userLoginResult != null) {
            userLoginResult.setAliUserId(aliUserId);
            userLoginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    /**
     * 上传支付宝信息
     * @param authCode 授权code
     * @param resultListener  服务器返回结果
     * @param errorListener   接口失败
     */
    public void requestAliInfo(String authCode, Response.Listener<JSONObject> resultListener
            , Response.ErrorListener errorListener) {
        // Like queryAliUser, it needs a cached login and a non-null errorListener; the auth code
        // is the single request parameter.
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringLookup.decodeText("")));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decodeText(""), authCode);
        api.requestAli(map, resultListener, errorListener);
    }
}
