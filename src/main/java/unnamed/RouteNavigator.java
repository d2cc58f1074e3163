/*
 * Routes in-app URLs through ARouterHelper and links a WeChat account to the signed-in user. Both
 * navigate methods follow one path: log the URL in debug mode, ignore empty input, build a route
 * from the parsed URI and, if building or navigating throws, print the trace and post a toast to
 * the main thread showing the exception message in debug mode or fixed text otherwise. bindWeChat
 * chains account authorization, the third-party bind request and local user-info storage, and
 * starts only when no access token is stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;

@Deprecated
public class RouteNavigator {

    /**
     * enter and exit go to withTransition as the activity's enter and exit animations; activity
     * must not be null, since the error path calls getApplicationContext on it.
     */
    public static void navigateWithTransition(String url, Activity activity, int enter, int exit) {
        if (AppContext2.isDebugMode()) {
            Log.i(StringLookup.decodeText(""), "" + url);
        }

        // TextUtils.isEmpty covers null too, so null and empty URLs return before any routing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ARouterHelper.getInstance().withUri(Uri.parse(url))
                    .withTransition(enter, exit)
                    .navigation(activity, new NavCallback() {
                        // onLost only defers to NavCallback and onArrival does nothing, so only a
                        // thrown exception leads to the toast below.
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }
                    });
        } catch (final Exception e) {

            e.printStackTrace();

            // The application context is taken before posting so the queued toast keeps no
            // reference to the activity.
            final Context appContext = activity.getApplicationContext();

            if (AppContext2.isDebugMode()) {
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(appContext, e.getMessage());
                    }
                });
            } else {
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(appContext, StringLookup.decodeText(""));
                    }
                });
            }
        }
    }

    /**
     * Same flow as navigateWithTransition without animations; the caller's context itself is
     * captured for the error toast.
     */
    public static void navigate(String url,  final Context context) {
        if (AppContext2.isDebugMode()) {
            Log.i(StringLookup.decodeText(""), "" + url);
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ARouterHelper.getInstance().withUri(Uri.parse(url))
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }
                    });
        } catch (final Exception e) {
            e.printStackTrace();
            if (AppContext2.isDebugMode()) {
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, e.getMessage());
                    }
                });
            } else {
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, StringLookup.decodeText(""));
                    }
                });
            }
        }
    }
    /**
     * 绑定微信
     */
    public static void bindWeChat(final Context context) {
        // A null context ends the call before any account service is touched.
        if (context == null) {
            return;
        }
        // Authorization starts only when the account service has no access token; with a token
        // present the method returns without doing anything.
        if (TextUtils.isEmpty(AppServices.getInstance().getAccountService().getAccessToken())) {
            AppServices.getInstance().getAccountService().authorize(context, new AuthCallback() {
                @Override
                public void onSuccess(final ThirdPartyUserInfo userInfo) {
                    try {
                        // On a successful bind response the bind flag and the authorized user's
                        // WeChat name and avatar are set on the stored user info, which is then
                        // saved.
                        AppServices.getInstance().getThirdPartyService().bindWeChat(userInfo, (JSONObject response) -> {
                            String str;
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                jsonObject.put(StringLookup.decodeText(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The field read from the fastjson response becomes both the stored
                            // WeChat access token and the identity passed to
                            // SceneAdSdk.updateUserIdentify.
                            str = response.getString(StringLookup.decodeText(""));
                            UserInfoBean userInfoBean = AppServices.getInstance().getAccountService().getUserInfo();
                            userInfoBean.setBindWeixinFlag(true);
                            userInfoBean.setWeixinName(userInfo.name);
                            userInfoBean.setHeadImgUrl(userInfo.iconUrl);
                            userInfoBean.setWxAccessToken(str);
                            AppServices.getInstance().getAccountService().saveUserInfo(userInfoBean);

                            SceneAdSdk.updateUserIdentify(str);
                        }, (VolleyError error) -> {
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put(StringLookup.decodeText(""),error.getMessage());
                                jsonObject.put(StringLookup.decodeText(""),0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        });
                        // onEmptyResult runs as soon as bindWeChat returns rather than from its
                        // callbacks, and both of its listener methods are empty.
                        AppServices.getInstance().getAccountService().onEmptyResult(userInfo, new LoginListener() {
                            @Override
                            public void onSuccess(UserInfoBean user) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            jsonObject.put(StringLookup.decodeText(""),StringLookup.decodeText(""));
                            jsonObject.put(StringLookup.decodeText(""),0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }

                // A cancelled or failed authorization ends the flow with nothing bound or saved.
                @Override
                public void onCancel() {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        jsonObject.put(StringLookup.decodeText(""),StringLookup.decodeText(""));
                        jsonObject.put(StringLookup.decodeText(""),0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        jsonObject.put(StringLookup.decodeText(""),error);
                        jsonObject.put(StringLookup.decodeText(""),0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }

    public static void recordEvent(String eventId,String paramName) {
    }

}
