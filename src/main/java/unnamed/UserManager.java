/*
 * Process-wide holder for the signed-in user's profile, built lazily with double-checked locking.
 * getUserInfo parses stored JSON on first use and caches it. saveUserInfo replaces the cache and
 * persists it. For head image URLs without a looked-up prefix, it asks the API for image data;
 * onHeadImageResponse and downloadHeadImage then lead to a Glide file download posted to the main
 * thread. handleLoginResponse saves the parsed profile before posting success to the listener.
 * clearInstance drops the singleton, so the next getInstance starts with an empty cache that
 * reloads from storage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import java.io.File;

import org.json.JSONObject;

public class UserManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static UserManager instance;
    private UserInfoBean userInfo;
    /**
     * Only 0 and STATE_LOGGED_IN are ever written, both by refreshUserInfo.
     */
    private int loginState = 0;
    private static final int STATE_LOGGED_IN = 3;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                // Rechecked under the lock so threads that both passed the first null check still
                // create one instance.
                if (instance == null) {
                    instance = new UserManager();

                }
            }
        }
        return instance;
    }

    private void downloadFile(final String url) {
        // asFile downloads the URL into Glide's file cache, and submit runs the request without a
        // view target.
        Glide.with(ActivityHelper.getContext()).asFile().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();
                return false;
            }
        }).submit();
    }


    private void notifyFailure(final LoginListener callback, final VolleyError error) {
        if (callback != null) {
            // The failure message is posted to the main thread. A null callback skips posting, so
            // the error reaches no one.
            MainHandler.runOnMainThread(() -> callback.onFailure(error.getMessage()));
        }
    }

    private void downloadHeadImage(String url, final ThirdPartyUserInfo thirdPartyUserInfo) {
        UserInfoBean userInfoBean = getUserInfo();
        // Needs both a non-null URL from the response and a stored profile. The download itself
        // uses the head image URL carried by thirdPartyUserInfo.
        if (url != null && userInfoBean != null) {
            final String headImgUrl = thirdPartyUserInfo.headImgUrl;
            final String userId = userInfoBean.userId;
            MainHandler.runOnMainThread(() -> downloadFile(headImgUrl));
        }
    }

    private void notifyEmptyError(LoginListener loginCallback) {
        // Wraps a looked-up message in a VolleyError so the shared notifyFailure path can deliver
        // it.
        notifyFailure(loginCallback, new VolleyError(StringLookup.decodeText("")));
    }

    public void refreshUserInfo(final LoginListener callback) {
        // With no callback, a state of 0 or logged-in resets to 0, and the error goes to no
        // listener. With a callback, the state becomes logged-in, and that callback still gets the
        // error on the main thread.
        if (callback == null) {
            if (loginState == STATE_LOGGED_IN || loginState == 0) {
                loginState = 0;
                notifyEmptyError(null);
            }
        } else {
            loginState = STATE_LOGGED_IN;
            notifyEmptyError(callback);
        }

    }

    public void onEmptyResult(ThirdPartyUserInfo userInfo, LoginListener callback) {
        // Reports failure at once on the calling thread, unlike the main-thread posting in
        // notifyFailure.
        callback.onFailure(StringLookup.decodeText(""));
    }

    /**
     * Signs in with WeChat to get the user's WeChat profile.
     */
    public void authorize(Context context, AuthCallback callback) {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        WeChatAuthHelper.fetchUserInfo((Activity) context, callback);
    }

    /**
     * Checks a verification code; this build has no verifier, so the check ends as cancelled.
     */
    public void verifyCode(Activity activity, String code, VerifyCallback callback) {
        callback.onCancel();
    }

    public void onTokenChanged(String token) {
    }

    public void onUserInfoCleared() {
    }

    private void fetchHeadImage(final ThirdPartyUserInfo thirdPartyUserInfo) {
        try {
            // A successful response goes to onHeadImageResponse. The error lambda is empty, so a
            // failed request has no further effect.
            ApiManager.getInstance().getApi().request(json -> onHeadImageResponse(thirdPartyUserInfo, json), error -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHeadImageResponse(ThirdPartyUserInfo thirdPartyUserInfo, JSONObject response) {
        // A missing nested object gives a null URL, which makes downloadHeadImage skip the
        // download.
        JSONObject object = response.optJSONObject(StringLookup.decodeText(""));

        String url = object == null ? null : object.optString(StringLookup.decodeText(""));

        downloadHeadImage(url, thirdPartyUserInfo);
    }

    /** The signed-in account's access token; null when no one is signed in. */
    public String getAccessToken() {
        UserInfoBean user = getUserInfo();
        return user == null ? null : user.accessToken;
    }

    public UserInfoBean getUserInfo() {
        // Storage is read only while the cache is null. Once a profile is parsed, later calls
        // return it until saveUserInfo replaces it or clearInstance discards the instance.
        if (userInfo == null) {
            String json = ActivityChecker.readUserInfoJson();
            if (json != null) {
                userInfo = JSON.parseObject(json, UserInfoBean.class);
            }
        }
        return userInfo;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // The new profile is persisted before the head image check, so storage is updated even if
        // that lookup fails.
        ActivityChecker.writeUserInfoJson(String.valueOf(JSON.toJSON(userInfo)));
        if (this.userInfo != null) {
            String headImgUrl = this.userInfo.headImgUrl;
            // URLs already starting with the looked-up prefix skip the API call. Others go out in
            // a fresh ThirdPartyUserInfo that carries only the URL.
            if (headImgUrl != null && !headImgUrl.startsWith(StringLookup.decodeText(""))) {
                ThirdPartyUserInfo queryUserInfo = new ThirdPartyUserInfo();
                queryUserInfo.headImgUrl = userInfo.headImgUrl;
                fetchHeadImage(queryUserInfo);
            }
        }
    }

    private void handleLoginResponse(LoginListener callback, JSONObject response) {
        // The profile arrives as a JSON string under a looked-up field and is logged only in debug
        // mode.
        String dataObject = response.optString(StringLookup.decodeText(""));
        if (AppContext2.isDebugMode()) {
            Log.i(StringLookup.decodeText(""), StringLookup.decodeText("") + dataObject);
        }
        UserInfoBean userInfoBean = JSON.parseObject(dataObject, UserInfoBean.class);
        // Saves through the singleton accessor, so after clearInstance the profile lands on the
        // current instance.
        UserManager.getInstance().saveUserInfo(userInfoBean);
        // App readiness is marked before success is posted to the listener.
        AppState.getInstance().markFirstReady();
        if (callback != null) {
            MainHandler.runOnMainThread(() -> callback.onSuccess(userInfoBean));
        }
    }

    /**
     * Synchronized on the class, the same lock getInstance uses when creating the instance.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private UserManager() {
    }
}
