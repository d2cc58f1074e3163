/*
 * Bridges a dsbridge DWebView page to native Android features. Each @JavascriptInterface method
 * takes the page's JSONObject and, where it answers, either replies a JSON string through a
 * ValueWrapper or returns a value directly. The host and web view are held weakly, while context
 * is held strongly until release(). Ads follow a load-then-show order per position string:
 * loadAdSdk or loadAdView caches an AdWorker and sets its loaded flag, and showAd or showAdView
 * act only once that flag is true. Ad events are pushed back to the page by loading a script URL
 * built around a result JSON.
 */
package com.lorvaria.cleaner.module.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.AppConstants4;
import unnamed.AppContext2;
import unnamed.AppServices;
import unnamed.AppUtils2;
import unnamed.ARouterHelper;
import unnamed.AuthCallback;
import unnamed.BitmapUtils;
import unnamed.ByteCompressor;
import unnamed.DeviceInfo2;
import unnamed.DeviceInfo2;
import unnamed.DeviceUtils2;
import unnamed.DensityUtils;
import unnamed.DownloadManager2;
import unnamed.LoginListener;
import unnamed.MainHandler;
import unnamed.NotificationHelper;
import unnamed.ReflectionLauncher;
import unnamed.ReportUtils2;
import unnamed.SizeFormatter;
import unnamed.StringLookup;
import unnamed.ThirdPartyUserInfo;
import unnamed.ToastUtils2;
import unnamed.ValueWrapper;
import unnamed.VerifyCallback;
import unnamed.WebPageHost;

import wendu.dsbridge.DWebView;

public class BaseWebInterface {
    /**
     * Set only by release(). The runnables posted by hideAdView, showAd, showAdView and
     * updateCoveredTitleBar check it when they finally run, so work queued before teardown does
     * nothing afterwards.
     */
    public boolean destroyed = false;
    /**
     * Held strongly, unlike the web view and host, and cleared by release(). Posted runnables read
     * it again at run time because it can become null between posting and running.
     */
    public Context context;
    /**
     * Weak so that this bridge does not keep the web view alive. getWebView() returns null once
     * the view is collected or after release() drops the reference.
     */
    public WeakReference<DWebView> webViewRef;
    /**
     * Weak reference to the page host. release() leaves it in place, so getHost() can still return
     * a host after teardown if the host is still alive.
     */
    public WeakReference<WebPageHost> hostRef;
    /**
     * One AdWorker per non-banner ad position. loadAdSdk creates each worker only on the first
     * load of its position and reuses it afterwards, and release() destroys every worker.
     */
    public HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Loaded flag per position. loadAdSdk resets it to false before every load and onAdLoaded sets
     * it to true, and showAd refuses to show unless it is true.
     */
    public HashMap<String, Boolean> adLoadedStates = new HashMap<>();
    /**
     * Tip overlay for the full-screen ad currently being shown. showAd replaces it on each show,
     * and the ad listener notifies it when the ad is shown and closes it when the ad is closed.
     */
    private AdTipView adTipView;
    /**
     * Banner counterpart of adWorkers, filled by loadAdView and read by showAdView. Every worker
     * here is bound to the host's banner container.
     */
    private HashMap<String, AdWorker> bannerWorkers = new HashMap<>();
    /**
     * Banner loaded flags. loadAdView puts an entry before it creates a worker, so a position that
     * has a worker always has a flag entry. showAdView relies on that when it unboxes the flag.
     */
    private HashMap<String, Boolean> bannerLoadedStates = new HashMap<>();
    /**
     * Latch for the banner layout listener: once set, further layout passes report nothing.
     * hideAdView clears it so that the next layout pass can report the container size again.
     */
    private boolean bannerShown;
    /**
     * Keeps loadAdView from starting a second banner load while one is pending. It is set after
     * worker.load() and cleared by the banner listener on loaded (after show), failed, showed and
     * show-failed.
     */
    private boolean bannerRequested = false;
    /**
     * The single active network listener. Registering again unregisters the previous one first, so
     * the page never gets duplicate network events.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;
    /**
     * Taken from the banner container once, with its height forced to WRAP_CONTENT. Later
     * loadAdView calls only change its width.
     */
    private ViewGroup.LayoutParams bannerLayoutParams;
    /**
     * Kept so that loadAdView can detach the previous layout listener before attaching a new one,
     * leaving at most one attached to the container.
     */
    private View.OnLayoutChangeListener bannerLayoutListener;

    /**
     * The context is later cast to Activity when ad workers are built, so callers that load ads
     * must pass an Activity here.
     */
    public BaseWebInterface(Context cont, DWebView wv, WebPageHost ho) {
        context = cont;
        webViewRef = new WeakReference<>(wv);
        hostRef = new WeakReference<>(ho);
    }

    /**
     * Maps the current NetworkUtils type to a label string. Any type outside the listed cases
     * leaves the empty default. getNetworkState and the network listener's onConnected use this
     * label.
     */
    private String getNetworkTypeName() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String networkTypeName = "";
        switch (networkType) {
            case NETWORK_2G:
                networkTypeName = StringLookup.decodeText("");
                break;
            case NETWORK_3G:
                networkTypeName = StringLookup.decodeText("");
                break;
            case NETWORK_4G:
                networkTypeName = StringLookup.decodeText("");
                break;
            case NETWORK_ETHERNET:
                networkTypeName = StringLookup.decodeText("");
                break;
            case NETWORK_WIFI:
                networkTypeName = StringLookup.decodeText("");
                break;
            case NETWORK_UNKNOWN:
                networkTypeName = StringLookup.decodeText("");
                break;
            default:
                break;
        }
        return networkTypeName;
    }

    /**
     * Runs on the background executor started by getAppLogo. The icon bytes are Base64-encoded
     * with DEFAULT flags, which inserts line breaks, and sent as the data field of a success
     * envelope.
     */
    private void sendAppIcon(String packageName, final ValueWrapper proxy1) {
        sendResult(proxy1, true, Base64.encodeToString(BitmapUtils.getAppIconBitmap(getActivity(), packageName), Base64.DEFAULT), "");
    }

    /**
     * Saves the bitmap under a name taken from the current millisecond clock. If the clock reads
     * 123456, the path is PHOTO_DIR/123456 plus a suffix. The url's ending chooses between a PNG
     * suffix and format and a JPEG suffix and format. needRefresh is passed on unchanged to
     * SizeFormatter.saveBitmap.
     */
    private void saveBitmapToFile(Bitmap bitmap, String url, boolean needRefresh) {
        if (context == null) {
            return;
        }

        final String fileName = System.currentTimeMillis() + "";
        final String filePath = AppConstants4.PHOTO_DIR + File.separator + fileName;
        final Bitmap.CompressFormat format;
        String completeFilePath = "";
        if (url.endsWith(StringLookup.decodeText(""))) {
            completeFilePath = filePath + StringLookup.decodeText("");
            format = Bitmap.CompressFormat.PNG;
        } else {
            completeFilePath = filePath + StringLookup.decodeText("");
            format = Bitmap.CompressFormat.JPEG;
        }
        SizeFormatter.saveBitmap(context, bitmap, needRefresh, completeFilePath, fileName, format);
    }

    /**
     * Sets destroyed before anything else, so that runnables already queued see the flag. Each
     * cached ad worker, full-screen and banner, is destroyed before its map is dropped. hostRef
     * and networkListener are not touched here.
     */
    public void release() {
        destroyed = true;
        webViewRef = null;
        context = null;
        if (adWorkers != null) {
            for (AdWorker worker : adWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            adWorkers = null;
        }
        adLoadedStates = null;
        adTipView = null;
        if (bannerWorkers != null) {
            for (AdWorker worker : bannerWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            bannerWorkers = null;
        }
        bannerLoadedStates = null;
        bannerLayoutParams = null;
        bannerLayoutListener = null;
    }

    /**
     * Returns null when there is no reference or the host has been collected. Every host call in
     * this class checks for that null.
     */
    public WebPageHost getHost() {
        if (hostRef != null) {
            return hostRef.get();
        }
        return null;
    }

    /**
     * Null after release() or once the view is collected. Every path that pushes script to the
     * page checks for this null before calling loadUrl.
     */
    public DWebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    /**
     * Wraps a result in an envelope of a 1/0 success flag, a description and a data field. A
     * JSONException is only printed and the partly filled object is still sent. With a null proxy
     * nothing is sent. A null data value removes that key, as JSONObject.put does with null. The
     * reply is always posted to the main thread.
     */
    public void sendResult(final ValueWrapper proxy, boolean success, String data, String desc) {
        final JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.decodeText(""), success ? 1 : 0);
            json.put(StringLookup.decodeText(""), desc);
            json.put(StringLookup.decodeText(""), data);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (proxy != null) {
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    proxy.reply(json.toString());
                }
            });
        }
    }

    /**
     * Handles two kinds of request, picked by a type string. The first runs third-party
     * authorization and the second verifies a code. Any other type, or null data, gets no reply at
     * all.
     */
    @JavascriptInterface
    public void bind(JSONObject data, ValueWrapper resultCallback) {
        if (data == null) {
            return;
        }
        String type = data.optString(StringLookup.decodeText(""));
        final ValueWrapper callback = resultCallback;
        // Without the third-party app installed, the call fails at once with status 0 and
        // authorization never starts. This reply goes out on the calling thread.
        if (type.equals(StringLookup.decodeText(""))) {
            if (!ActivityHelper.isWeChatInstalled(context)) {
                final JSONObject result = new JSONObject();
                try {
                    result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    result.put(StringLookup.decodeText(""), 0);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                callback.reply(result.toString());
                return;
            }
            // When authorization succeeds, the third-party user info is fetched. The result
            // callback replies 1 and the error callback replies 0 with the error message. If any
            // of these calls throws, the catch below replies 0 instead.
            AppServices.getInstance().getAccountService().authorize(context, new AuthCallback() {
                @Override
                public void onSuccess(final ThirdPartyUserInfo info) {
                    try {
                        AppServices.getInstance().getThirdPartyService().fetchUserInfo(info, result -> {
                            final JSONObject json = new JSONObject();
                            try {
                                json.put(StringLookup.decodeText(""), 1);
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }

                            // The local account record is updated with the bound flag, nickname
                            // and avatar, and saved before the page is told of success. A page
                            // that reads the user on receipt therefore sees the new binding.
                            UserInfoBean user = AppServices.getInstance().getAccountService().getUserInfo();
                            user.setBindWeixinFlag(true);
                            user.setWeixinName(info.name);
                            user.setHeadImgUrl(info.iconUrl);
                            AppServices.getInstance().getAccountService().saveUserInfo(user);
                            callback.reply(json.toString());
                        }, error -> {
                            final JSONObject json = new JSONObject();
                            try {
                                json.put(StringLookup.decodeText(""), error.getMessage());
                                json.put(StringLookup.decodeText(""), 0);
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }
                            callback.reply(json.toString());
                        });
                        // Called with a listener whose methods do nothing, so its outcome never
                        // reaches the page. The page's answer comes only from the fetchUserInfo
                        // callbacks above.
                        AppServices.getInstance().getAccountService().onEmptyResult(info, new LoginListener() {
                            @Override
                            public void onSuccess(UserInfoBean response) {
                            }


                            @Override
                            public void onFailure(String msg) {
                            }
                        });

                    } catch (Exception exception) {
                        exception.printStackTrace();

                        final JSONObject result = new JSONObject();
                        try {
                            result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            result.put(StringLookup.decodeText(""), 0);
                        } catch (JSONException exception1) {
                            exception1.printStackTrace();
                        }
                        callback.reply(result.toString());
                    }
                }

                @Override
                public void onCancel() {
                    final JSONObject result = new JSONObject();
                    try {
                        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        result.put(StringLookup.decodeText(""), 0);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    callback.reply(result.toString());
                }

                @Override
                public void onError(String error) {
                    final JSONObject result = new JSONObject();
                    try {
                        result.put(StringLookup.decodeText(""), error);
                        result.put(StringLookup.decodeText(""), 0);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    callback.reply(result.toString());
                }
            });
        } else if (type.equals(StringLookup.decodeText(""))) {
            String verifyCode = data.optString(StringLookup.decodeText(""));
            final JSONObject result = new JSONObject();
            // One result object is shared by the three callbacks, and each callback fills it and
            // replies on the main thread. The first branch, by contrast, replies on whatever
            // thread its callback runs on.
            AppServices.getInstance().getAccountService().verifyCode(getActivity(), verifyCode, new VerifyCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        result.put(StringLookup.decodeText(""), 1);
                        result.put(StringLookup.decodeText(""), data);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    MainHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.reply(result.toString());
                        }
                    });
                }

                @Override
                public void onCancel() {
                    try {
                        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        result.put(StringLookup.decodeText(""), 0);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    MainHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.reply(result.toString());
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    try {
                        result.put(StringLookup.decodeText(""), error);
                        result.put(StringLookup.decodeText(""), 0);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    MainHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.reply(result.toString());
                        }
                    });
                }
            });
        }
    }

    /**
     * Closes the host straight away on the calling thread, without posting. If the host has been
     * collected nothing happens.
     */
    @JavascriptInterface
    public void close(JSONObject data) throws JSONException {
        WebPageHost host = getHost();
        if (host != null) {
            host.close();
        }
    }

    @JavascriptInterface
    public void copyToClipboard(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // An empty or missing text is ignored, so the clipboard is never cleared from the page.
        final String content = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = BaseWebInterface.this.context;
                if (context == null) {
                    return;
                }
                //复制到剪贴板
                ClipboardManager cm = (ClipboardManager) context.getSystemService(StringLookup.decodeText(""));
                cm.setText(content);
            }
        }, false);
    }

    /**
     * Takes two plain strings instead of a JSONObject. A null or whitespace-only target name stops
     * the call before any download starts. The download starts without a callback, so the page is
     * not told whether it succeeds.
     */
    @JavascriptInterface
    public void downloadFile(String url, String destFileName) {
        if (context == null) {
            return;
        }
        if (destFileName == null || TextUtils.isEmpty(destFileName.trim())) {
            return;
        }
        DownloadManager2.startDownload(url, destFileName, null);
        // A toast must be created on a looper thread. It is shown directly when this call is
        // already on the main thread, and posted to the main thread otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeText(context, StringLookup.decodeText(""), 1).show();
        } else {
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(context, StringLookup.decodeText(""), 1).show();
                }
            });
        }
    }

    /**
     * The flag defaults to false when the key is missing. The host call is posted to the main
     * thread and skipped if the host has been collected. The next four enable methods follow the
     * same pattern for other host switches.
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final boolean enableOnBackPressed = data.optBoolean(StringLookup.decodeText(""), false);
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableOnBackPressed(enableOnBackPressed);
                }
            }
        }, false);
    }

    /**
     * A missing key turns the host's resume and pause handling off rather than leaving it
     * unchanged.
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final boolean enableOnResumeOnPause = data.optBoolean(StringLookup.decodeText(""), false);
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableOnResumeOnPause(enableOnResumeOnPause);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final boolean enablePullToRefresh = data.optBoolean(StringLookup.decodeText(""), false);
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enablePullToRefresh(enablePullToRefresh);
                }
            }
        }, false);
    }

    /**
     * Tells the host whether to reload after login. A missing key means false.
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final boolean enableReloadEnable = data.optBoolean(StringLookup.decodeText(""), false);
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableReloadWhenLogin(enableReloadEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final boolean enable = data.optBoolean(StringLookup.decodeText(""), false);
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    /**
     * Writes the page's shown flag into the stored speed task and persists it. The flag defaults
     * to true when the key is absent. Null data, or any failure in the config, is caught and only
     * printed.
     */
    @JavascriptInterface
    public void finishTask(JSONObject data) {
        try {
            HomeDataBean.PhoneSpeedTask phoneSpeedTask = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            if (phoneSpeedTask != null) {
                HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue phoneSpeedTaskValue = phoneSpeedTask.getPhoneSpeedTaskValue();
                if (phoneSpeedTaskValue != null) {
                    phoneSpeedTaskValue.setShowEd(data.optBoolean(StringLookup.decodeText(""), true));
                    CommonSettingConfig.getInstance().savePhoneSpeedTask(phoneSpeedTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only through the host, so it is null once the host is gone. Many methods check this
     * null and also isDestroyed before touching UI.
     */
    public Activity getActivity() {
        WebPageHost host = getHost();
        if (host != null) {
            return host.getActivity();
        }

        return null;
    }

    /**
     * With no live activity, the call returns without replying. A missing package name gets a
     * failure envelope with no data key. Otherwise the icon is built off the main thread via
     * execute2.
     */
    @JavascriptInterface
    public void getAppLogo(final JSONObject data, final ValueWrapper proxy) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        final String packageName = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(packageName)) {
            sendResult(proxy, false, null, StringLookup.decodeText(""));
            return;
        }
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                sendAppIcon(packageName, proxy);
            }
        });
    }

    /**
     * The read runs on the main thread. A null clipboard text makes put drop the key, so the reply
     * can be an empty object. Any exception is printed and no reply is sent.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject data, final ValueWrapper proxy) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = BaseWebInterface.this.context;
                if (context == null) {
                    return;
                }
                try {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(StringLookup.decodeText(""));
                    final JSONObject jb = new JSONObject();
                    jb.put(StringLookup.decodeText(""), cm.getText());
                    proxy.reply(jb.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * The state is empty while disconnected and otherwise the label from getNetworkTypeName. The
     * reply is sent synchronously on the bridge's calling thread.
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject data, final ValueWrapper proxy) {
        String state = "";
        if (NetworkUtils.isConnected()) {
            state = getNetworkTypeName();
        }
        JSONObject result = new JSONObject();
        try {
            result.put(StringLookup.decodeText(""), state);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        proxy.reply(result.toString());
    }

    /**
     * Returns synchronously, so the page gets the SDK status string as the call's return value
     * rather than through a callback.
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject data) throws JSONException {
        return SceneAdSdk.getSDKStatusJson(context);
    }

    @JavascriptInterface
    public String getSceneSDKPheadString(JSONObject data) throws JSONException {
        return SceneAdSdk.createRequestHeaderStr(context);
    }

    /**
     * Returns the device info JSON from ReportUtils2 as text, built with the stored context.
     */
    @JavascriptInterface
    public String getPheadString(JSONObject data) throws JSONException {
        return ReportUtils2.buildDeviceInfo(context).toString();
    }

    /**
     * Reads the number through the top activity from ActivityHelper, not the host's activity. Any
     * exception, such as a missing permission, is printed and the page gets no reply.
     */
    @JavascriptInterface
    public void getSimPhoneNumber(JSONObject data, ValueWrapper proxy) {
        try {
            String phoneNumber = DeviceUtils2.getPhoneNumber(ActivityHelper.getTopActivity());
            final JSONObject result = new JSONObject();
            result.put(StringLookup.decodeText(""), phoneNumber);
            proxy.reply(result.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replies the status bar height in pixels as BarUtils gives it. updateCoveredTitleBar converts
     * the same kind of value to dp.
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject data, ValueWrapper proxy) {
        int height = BarUtils.getStatusBarHeight();
        JSONObject result = new JSONObject();
        try {
            result.put(StringLookup.decodeText(""), height);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        proxy.reply(result.toString());
    }

    /**
     * Returns an empty string when the activity is gone or location permission is missing, since
     * Android withholds the SSID without location access. When Wi-Fi is not connected, a fixed
     * decoded text is returned instead of an SSID.
     */
    @JavascriptInterface
    public String getWifiName(JSONObject data) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return "";
        }
        if (!DeviceInfo2.isLocationPermitted(getActivity())) {
            return "";
        } else {
            if (DeviceInfo2.isWifiConnected(getActivity())) {
                return DeviceInfo2.getWifiSsid(getActivity());
            } else {
                return StringLookup.decodeText("");
            }
        }
    }

    @JavascriptInterface
    public void gotoFloatWindowsSettingPage(JSONObject data, ValueWrapper proxy) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
    }

    /**
     * Requires a live host activity, which is used to open the usage access settings screen.
     */
    @JavascriptInterface
    public void gotoUsageSettingPage(JSONObject data, ValueWrapper proxy) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        ActivityHelper.openUsageAccessSettings(getActivity());
    }

    /**
     * Always starts the reply with a boolean false. When a speed task is configured, its id and
     * title are added as a nested object. If the task value exists and has not been shown yet, a
     * second boolean is added, the negation of isHarvest. For example, not shown and not harvested
     * gives true. A JSONException means no reply.
     */
    @JavascriptInterface
    public void hasFinishTask(JSONObject data, ValueWrapper proxy) {
        JSONObject result = new JSONObject();
        try {
            HomeDataBean.PhoneSpeedTask phoneSpeedTask = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            result.put(StringLookup.decodeText(""), false);
            if (phoneSpeedTask != null) {
                JSONObject task = new JSONObject();
                task.put(StringLookup.decodeText(""), phoneSpeedTask.getId());
                task.put(StringLookup.decodeText(""), phoneSpeedTask.getTitle());
                result.put(StringLookup.decodeText(""), task);
                HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue phoneSpeedTaskValue = phoneSpeedTask.getPhoneSpeedTaskValue();
                if (phoneSpeedTaskValue != null && !phoneSpeedTaskValue.isShowEd()) {
                    result.put(StringLookup.decodeText(""), !phoneSpeedTaskValue.isHarvest());
                }
            }
            proxy.reply(result.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideAdView(JSONObject data) throws JSONException {
        //处于免广告模式时,直接返回
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The view work is deferred, so the bridge may have been released or the host
                // collected by the time this runs. Each of those cases ends quietly.
                if (destroyed) {
                    return;
                }
                WebPageHost host = getHost();
                if (host == null) {
                    return;
                }
                ViewGroup bannerContainer = host.getBannerContainer();
                if (bannerContainer == null) {
                    return;
                }
                // Clearing the latch lets the next layout pass of the container report its size to
                // the page again.
                bannerShown = false;
                try {
                    bannerContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * Returns the debug flag from AppContext2 directly as the call's value.
     */
    @JavascriptInterface
    public boolean idDebugMode(JSONObject data) {
        return AppContext2.isDebugMode();
    }

    /**
     * Null data or an empty package name returns with no reply. Otherwise the reply holds 1 when
     * the package is installed and 0 when it is not.
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject data, final ValueWrapper proxy) throws JSONException {
        if (data == null) {
            return;
        }
        final String app = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(app)) {
            return;
        }
        int install = ActivityHelper.isAppInstalled(context, app) ? 1 : 0;
        final JSONObject result = new JSONObject();
        result.put(StringLookup.decodeText(""), install);
        proxy.reply(result.toString());
    }

    @JavascriptInterface
    public boolean isHideAllAd(JSONObject data) {
        return CommonSettingConfig.getInstance().isHideAllAd();
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject data, final ValueWrapper proxy) throws JSONException {
        JSONObject result = new JSONObject();
        // Gives 1 when notifications are enabled for the app and 0 otherwise.
        int enabled = NotificationHelper.isEnabled(context) ? 1 : 0;
        result.put(StringLookup.decodeText(""), enabled);
        proxy.reply(result.toString());
    }


    /**
     * The usage-access flag is wrapped in its own JSON object, whose text becomes the data field
     * of the sendResult envelope. The page therefore receives a JSON string nested inside JSON.
     */
    @JavascriptInterface
    public void isOpenUsageState(JSONObject data, final ValueWrapper proxy) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }


        try {
            JSONObject result = new JSONObject();
            result.put(StringLookup.decodeText(""), ActivityHelper.hasUsageAccess(getActivity()));
            sendResult(proxy, true, result.toString(), "");
        } catch (JSONException exception) {
            exception.printStackTrace();
            sendResult(proxy, false, null, exception.getMessage());
        }

    }


    /**
     * Routes an in-app URI through ARouter and attaches nativeData as a string extra. An empty
     * nativeData is replaced by a default text. An empty url stops the call. Any routing exception
     * is printed and ignored.
     */
    @JavascriptInterface
    public void launch(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        String url = data.optString(StringLookup.decodeText(""));
        boolean finish = data.optBoolean(StringLookup.decodeText(""));
        String nativeData = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(nativeData)) {
            nativeData = StringLookup.decodeText("");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Postcard postcard = ARouterHelper.getInstance().build(Uri.parse(url)).withString(StringLookup.decodeText(""), nativeData);
            // With finish set, the host closes only after the route arrives, so the web page stays
            // open if navigation never reaches its target.
            if (finish) {
                postcard.navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        WebPageHost host = getHost();
                        if (host != null) {
                            host.close();
                        }
                    }
                });
            } else {
                postcard.navigation();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Always replies. Null data or an empty package name gives 0, and otherwise the reply is 1 or
     * 0 according to whether AppUtils2 managed to launch the package.
     */
    @JavascriptInterface
    public void launchApp(final JSONObject data, final ValueWrapper proxy) {
        JSONObject result = new JSONObject();
        if (data == null) {
            try {
                result.put(StringLookup.decodeText(""), 0);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            proxy.reply(result.toString());
            return;
        }

        final String launchPackage = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(launchPackage)) {
            try {
                result.put(StringLookup.decodeText(""), 0);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            proxy.reply(result.toString());
            return;
        }
        boolean launch = AppUtils2.launchApp(context, launchPackage);
        try {
            result.put(StringLookup.decodeText(""), launch ? 1 : 0);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        proxy.reply(result.toString());
    }

    @JavascriptInterface
    public void launchMini(JSONObject data) throws JSONException {
        // The WeChat mini program request takes its userName from the app id field. The path is
        // set only when the first field is non-empty. miniprogramType is the request's integer, or
        // 0 when it is absent.
        String originId = data.optString(StringLookup.decodeText(""));
        String appId = data.optString(StringLookup.decodeText(""), "");
        int version = data.optInt(StringLookup.decodeText(""));
        if (version == 0) {
            version = 0;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        WXLaunchMiniProgram.Req reqMini = new WXLaunchMiniProgram.Req();
        reqMini.userName = appId;
        if (!TextUtils.isEmpty(originId)) {
            reqMini.path = originId;
        }
        reqMini.miniprogramType = version;
        api.sendReq(reqMini);
    }

    /**
     * Passes the page's whole JSON, serialized, to ReflectionLauncher to open the requested page.
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject data) throws JSONException {
        ReflectionLauncher.handleOpenRequest(context, data.toString());
    }

    /**
     * Loads a non-banner ad for a position. One result JSON carries the position and a status code
     * that each event overwrites. The codes are 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show
     * failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished and 10 skipped.
     * Each event both replies through the proxy and is pushed to the page as a script URL.
     */
    @JavascriptInterface
    public void loadAdSdk(final JSONObject data, final ValueWrapper proxy) throws JSONException {
        if (data == null) {
            return;
        }
        final String position = data.optString(StringLookup.decodeText(""));
        final JSONObject result = new JSONObject();
        result.put(StringLookup.decodeText(""), position);
        //处于免广告模式时,直接返回成功
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            try {
                result.put(StringLookup.decodeText(""), 1);
                proxy.replySuccess(result.toString());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            DWebView webView = getWebView();
            if (webView != null) {
                String url = StringLookup.decodeText("");
                url += result.toString();
                url += StringLookup.decodeText("");
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
            return;
        }
        AdWorker worker = adWorkers.get(position);
        // The flag is reset before loading so that showAd cannot show a previously loaded ad while
        // this load is still pending.
        adLoadedStates.put(position, false);
        SceneAdRequest request = new SceneAdRequest(position);
        // The listener, together with the proxy and result it captures, is created only with the
        // worker. Events from later loads of the same position still go to the first call's proxy,
        // and the proxy passed in later calls is not used.
        if (worker == null) {
            // The stored context is cast to Activity here, so it must be an Activity.
            worker = new AdWorker((Activity) context, request, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Checked for null because release() may already have dropped the map by the
                    // time the SDK calls back.
                    if (adLoadedStates != null) {
                        adLoadedStates.put(position, true);
                    }
                    try {
                        result.put(StringLookup.decodeText(""), 1);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        // The push URL is the result JSON text placed between a fixed prefix and
                        // suffix. The same URL is also handed to the Sensors Data helper, so each
                        // push is recorded by analytics as well.
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }

                }

                @Override
                public void onAdFailed(String msg) {
                    try {
                        result.put(StringLookup.decodeText(""), 2);
                        // Failure, show failure and close use reply, while the other events use
                        // replySuccess. The page can tell them apart by which callback path
                        // receives them.
                        proxy.reply(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        result.put(StringLookup.decodeText(""), 3);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }

                }

                @Override
                public void onAdShowed() {
                    try {
                        result.put(StringLookup.decodeText(""), 4);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    // The tip view is set by showAd. It is told the position once the ad is
                    // visible and is closed first thing in onAdClosed below.
                    if (adTipView != null) {
                        adTipView.onAdShown(position);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    try {
                        result.put(StringLookup.decodeText(""), 5);
                        proxy.reply(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adTipView != null) {
                        adTipView.close();
                    }
                    try {
                        result.put(StringLookup.decodeText(""), 6);
                        proxy.reply(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        result.put(StringLookup.decodeText(""), 7);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        result.put(StringLookup.decodeText(""), 9);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    try {
                        result.put(StringLookup.decodeText(""), 10);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        result.put(StringLookup.decodeText(""), 8);
                        proxy.replySuccess(result.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            adWorkers.put(position, worker);
        }
        worker.load();
    }

    /**
     * Loads a banner ad into the host's banner container. It stops early when there is no
     * activity, a banner load is pending, ad-free mode is on, data is null, or the host or
     * container is missing. Unlike loadAdSdk it has no proxy, so every event reaches the page only
     * through the pushed script URL.
     */
    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (bannerRequested) {
            return;
        }
        //处于免广告模式时,直接返回
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        if (data == null) {
            return;
        }
        // The requested width is converted from dp to pixels with the system density. For example,
        // 360 dp at density 3 gives 1080 px. A missing value makes optDouble return NaN.
        final int bannerWidth = DensityUtils.dpToPxWithSystemDensity((float) data.optDouble(StringLookup.decodeText("")));
        final String position = data.optString(StringLookup.decodeText(""));
        final JSONObject result = new JSONObject();
        result.put(StringLookup.decodeText(""), position);
        WebPageHost host = getHost();
        if (host == null) {
            return;
        }
        final ViewGroup bannerContainer = host.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        try {
            // Old banner views are removed on the main thread before the new worker fills the
            // container.
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.removeAllViewsInLayout();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The old listener is detached first, so repeated loads never leave several listeners
        // reporting the size.
        if (bannerLayoutListener != null) {
            bannerContainer.removeOnLayoutChangeListener(bannerLayoutListener);
            bannerLayoutListener = null;
        }
        bannerContainer.addOnLayoutChangeListener(bannerLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bannerShown) {
                    return;
                }
                // The value called cw is the container's height. The size is reported only when
                // the width is positive and the height is above 50 px, and only once until
                // hideAdView clears bannerShown. For example, a 150 px height at density 3 reports
                // 50 dp, and the result is sent with code 9.
                int cw = v.getHeight();
                if (bannerWidth <= 0 || cw <= 50) {
                    // not suit for expose
                } else {
                    bannerShown = true;
                    try {
                        result.put(StringLookup.decodeText(""), 9);
                        result.put(StringLookup.decodeText(""), DensityUtils.pxToDpWithSystemDensity(bannerWidth));
                        result.put(StringLookup.decodeText(""), DensityUtils.pxToDpWithSystemDensity(cw));
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            }
        });
        // The layout params are captured once, with their height forced to wrap content, and then
        // given the new width. setLeft and setRight apply the width at once, before the layout
        // that requestLayout triggers.
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bannerLayoutParams == null) {
                    bannerLayoutParams = bannerContainer.getLayoutParams();
                    bannerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                bannerLayoutParams.width = bannerWidth;
                bannerContainer.setLeft(0);
                bannerContainer.setRight(bannerWidth);
                bannerContainer.requestLayout();
            }
        });
        // The flag is reset before loading, so showAdView refuses to move or reveal the banner
        // until onAdLoaded sets it again.
        AdWorker worker = bannerWorkers.get(position);
        bannerLoadedStates.put(position, false);
        if (worker == null) {
            AdWorkerParams bannerParams = new AdWorkerParams();
            bannerParams.setBannerContainer(bannerContainer);

            SceneAdRequest request = new SceneAdRequest(position);

            worker = new AdWorker((Activity) context, request, bannerParams, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerLoadedStates != null) {
                        bannerLoadedStates.put(position, true);
                    }
                    try {
                        result.put(StringLookup.decodeText(""), 1);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    // INVISIBLE keeps the container in layout, so it is measured and can fire the
                    // size report, but nothing is seen until showAdView makes it VISIBLE. If
                    // release() ran meanwhile, the worker is gone and the show is skipped.
                    bannerContainer.setVisibility(View.INVISIBLE);
                    if (bannerWorkers == null || bannerWorkers.get(position) == null) {
                        return;
                    }
                    bannerWorkers.get(position).show(activity);
                    // Clearing the request guard here and in the failure and show callbacks lets
                    // the page ask for another banner after this one settles.
                    bannerRequested = false;
                }

                @Override
                public void onAdFailed(String msg) {
                    bannerRequested = false;
                    try {
                        result.put(StringLookup.decodeText(""), 2);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        result.put(StringLookup.decodeText(""), 3);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }

                }

                @Override
                public void onAdShowed() {
                    bannerRequested = false;
                    try {
                        result.put(StringLookup.decodeText(""), 4);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    bannerRequested = false;
                    try {
                        result.put(StringLookup.decodeText(""), 5);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        result.put(StringLookup.decodeText(""), 6);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        result.put(StringLookup.decodeText(""), 7);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        result.put(StringLookup.decodeText(""), 9);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    try {
                        result.put(StringLookup.decodeText(""), 10);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        result.put(StringLookup.decodeText(""), 8);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringLookup.decodeText("");
                        url += result.toString();
                        url += StringLookup.decodeText("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            if (bannerWorkers != null) {
                bannerWorkers.put(position, worker);
            }
        }
        // The guard is raised only after load() has been called, so a loadAdView that returned
        // early leaves it unchanged.
        worker.load();
        bannerRequested = true;
    }

    /**
     * Besides the null check, data is not read. After refreshing the user, success replies the
     * access token with 1 and failure replies 0.
     */
    @JavascriptInterface
    public void login(JSONObject data, final ValueWrapper proxy) {
        if (data == null) {
            return;
        }

        AppServices.getInstance().getAccountService().refreshUserInfo(new LoginListener() {
            @Override
            public void onSuccess(UserInfoBean response) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decodeText(""), response.accessToken);
                    json.put(StringLookup.decodeText(""), 1);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                proxy.reply(json.toString());
            }

            @Override
            public void onFailure(String msg) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decodeText(""), 0);
                    proxy.reply(json.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void notchHeight(JSONObject data, final ValueWrapper proxy) {
        final JSONObject result = new JSONObject();
        proxy.reply(result.toString());
    }

    /**
     * Tells the host on the main thread that the page has finished refreshing. A collected host is
     * skipped.
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.onRefreshComplete();
                }
            }
        }, false);

    }

    /**
     * Replies a boolean telling whether ActivityNavigator could open the URL. An empty URL is
     * passed through unchecked.
     */
    @JavascriptInterface
    public void openByBrowser(JSONObject data, final ValueWrapper proxy) {
        String url = data.optString(StringLookup.decodeText(""));
        final JSONObject result = new JSONObject();
        try {
            boolean success = ActivityNavigator.openUrl(context, url);
            if (success) {
                result.put(StringLookup.decodeText(""), true);
            } else {
                result.put(StringLookup.decodeText(""), false);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        proxy.reply(result.toString());
    }

    @JavascriptInterface
    public void openNotification(JSONObject data) throws JSONException {
        NotificationHelper.openSettings(context);
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.pullToRefresh();
                }
            }
        }, false);

    }

    /**
     * One JSON object is reused for every event, and each event overwrites its two fields. A
     * disconnect sends false with an empty type, and a connect sends true with the label from
     * getNetworkTypeName, read afresh from NetworkUtils. Both are pushed as script URLs.
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject data) {
        JSONObject result = new JSONObject();
        final JSONObject r = result;
        if (networkListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                try {
                    r.put(StringLookup.decodeText(""), false);
                    r.put(StringLookup.decodeText(""), "");
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decodeText("");
                    url += r.toString();
                    url += StringLookup.decodeText("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    r.put(StringLookup.decodeText(""), true);
                    r.put(StringLookup.decodeText(""), getNetworkTypeName());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                if (getWebView() != null) {
                    DWebView webView = getWebView();
                    String url = StringLookup.decodeText("");
                    url += r.toString();
                    url += StringLookup.decodeText("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });
    }

    @JavascriptInterface
    public void reload(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.reload();
                }
            }
        });

    }

    /**
     * The field read here holds Base64 image data. Decoding and saving run off the main thread. A
     * successful save replies 1, and any exception, such as invalid Base64, replies 2. Empty data,
     * or a context cleared by release(), ends with no reply.
     */
    @JavascriptInterface
    public void saveBase64Picture(JSONObject data, final ValueWrapper proxy) throws JSONException {
        final JSONObject body = data;
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                final String url = body.optString(StringLookup.decodeText(""));
                if (context == null) {
                    return;
                }
                final JSONObject r = new JSONObject();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        byte[] bytes = Base64.decode(url, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // Passes an empty url, so the file format comes from the suffix test in
                        // saveBitmapToFile, and the refresh flag is false.
                        saveBitmapToFile(bitmap, "", false);
                        r.put(StringLookup.decodeText(""), 1);
                        proxy.reply(r.toString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        try {
                            r.put(StringLookup.decodeText(""), 2);
                            proxy.reply(r.toString());
                        } catch (JSONException exception1) {
                            exception1.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds the current millisecond time to the caller's object, which is changed in place. The
     * text is compressed with ByteCompressor at level 3 and Base64-encoded with NO_WRAP, so the
     * result is a single line. If anything fails, the plain JSON text is returned instead.
     */
    @JavascriptInterface
    public String saveDateForCompress(JSONObject data) {
        try {
            data.put(StringLookup.decodeText(""), System.currentTimeMillis());
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            // The decoding side must use the same charset.
            byte[] bytes = ByteCompressor.compress(data.toString().getBytes(), 3);
            String result = new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Glide is started from the main thread. The bitmap is saved only when it arrives, with
     * needRefresh true. An empty URL or a cleared context does nothing, and the page is never told
     * the outcome.
     */
    @JavascriptInterface
    public void savePicture(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final String url = data.optString(StringLookup.decodeText(""));
                if (context == null) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(context).asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    saveBitmapToFile(resource, url, true);
                                }
                            });
                }
            }
        }, false);

    }

    /**
     * Hands the whole request JSON, as text, to the host on the main thread so the host can build
     * its action buttons.
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.setActionButtons(data.toString());
                }
            }
        }, false);

    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject data) throws JSONException {
        // Passes the start-from value straight to SceneAdSdk. A missing key gives an empty string.
        SceneAdSdk.setStartFrom(data.optString(StringLookup.decodeText("")));
    }

    @JavascriptInterface
    public void share(JSONObject data, final ValueWrapper proxy) {
        int type = data.optInt(StringLookup.decodeText(""));
        JSONObject shareInfo = data.optJSONObject(StringLookup.decodeText(""));

    }

    @JavascriptInterface
    public void shareText(JSONObject data, final ValueWrapper proxy) {
        int type = data.optInt(StringLookup.decodeText(""));
        JSONObject shareText = data.optJSONObject(StringLookup.decodeText(""));

    }

    /**
     * Shows a preloaded full-screen ad. If there is no activity, it returns before checking
     * ad-free mode.
     */
    @JavascriptInterface
    public void showAd(JSONObject data) throws JSONException {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final String position = data.optString(StringLookup.decodeText(""));
        //处于免广告模式时,直接通知页面
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            final JSONObject result = new JSONObject();
            result.put(StringLookup.decodeText(""), position);
            try {
                result.put(StringLookup.decodeText(""), 9);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            DWebView webView = getWebView();
            if (webView != null) {
                String url = StringLookup.decodeText("");
                url += result.toString();
                url += StringLookup.decodeText("");
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
            return;
        }
        final AdWorker worker = adWorkers.get(position);
        Boolean state = adLoadedStates.get(position);
        // The ad is shown only when a worker exists and its loaded flag is true. The flag is not
        // cleared here, so another showAd before the next loadAdSdk passes this check again.
        if (adLoadedStates != null && state != null && worker != null && state) {
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    // The previous tip view is dropped. A new one is made only when the tip text
                    // is non-empty, so the ad listener updates a tip only for shows that asked for
                    // one.
                    adTipView = null;
                    if (!TextUtils.isEmpty(data.optString(StringLookup.decodeText("")))) {
                        adTipView = new AdTipView(activity);
                        adTipView.setTip(position, data.optString(StringLookup.decodeText("")), data.optString(StringLookup.decodeText("")));
                    }
                    worker.show(activity);
                }
            }, false);
        }
    }

    /**
     * Moves the loaded banner to page coordinates and reveals it. The x and y values are in dp and
     * are converted to pixels, then offset by the web view's position on screen. For example, 10
     * dp at density 3 with the web view at screen x 0 gives 30 px.
     */
    @JavascriptInterface
    public void showAdView(JSONObject data) throws JSONException {
        //处于免广告模式时,直接返回
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        if (data == null) {
            return;
        }
        final int x = DensityUtils.dpToPxWithSystemDensity(data.optInt(StringLookup.decodeText("")));
        final int y = DensityUtils.dpToPxWithSystemDensity(data.optInt(StringLookup.decodeText("")));
        final String position = data.optString(StringLookup.decodeText(""));
        // Requires a worker and a loaded flag for the position. The flag can be unboxed safely
        // because loadAdView always stores a flag before it stores a worker.
        if (bannerWorkers == null || bannerLoadedStates == null || bannerWorkers.get(position) == null || !bannerLoadedStates.get(position)) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                WebPageHost host = BaseWebInterface.this.getHost();
                if (host == null) {
                    return;
                }
                ViewGroup bannerContainer = host.getBannerContainer();
                if (bannerContainer == null) {
                    return;
                }
                // A zero-duration animation moves the container at once. The web view's screen
                // position is read again for each axis.
                bannerContainer.animate()
                        .setDuration(0)
                        .x(x + host.getWebViewLocationOnScreen()[0])
                        .y(y + host.getWebViewLocationOnScreen()[1])
                        .start();
                bannerContainer.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject data) throws JSONException {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * Builds a route URI from a fixed prefix followed by the page's JSON text, and navigates to it
     * with ARouter without a callback.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject data) {
        String nativeData = StringLookup.decodeText("") + data.toString();
        ARouterHelper.getInstance().build(Uri.parse(nativeData)).navigation();
    }

    @JavascriptInterface
    public void toast(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // An empty or missing message is ignored. The toast is created on the main thread with
        // duration argument 0, after checking that release() has not cleared the context.
        final String message = data.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = BaseWebInterface.this.context;
                if (context == null) {
                    return;
                }
                ToastUtils2.makeText(context, message, 0).show();
            }
        }, false);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject data) {
        // Removes whichever listener registerNetworkStatusChangedListener stored last. The field
        // itself is left as it is.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    /**
     * Lets the host update its covered action bar on the main thread. It then replies the status
     * bar height and the action bar dimension, both converted to dp. Any exception is printed and
     * no reply is sent.
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject data, final ValueWrapper proxy) throws JSONException {
        if (data == null) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                WebPageHost host = getHost();
                if (host != null) {
                    host.updateCoveredActionBar(data);
                }
                final JSONObject result = new JSONObject();
                try {
                    result.put(StringLookup.decodeText(""), DensityUtils.pxToDpWithSystemDensity(DeviceInfo2.getStatusBarHeight(context)));
                    result.put(StringLookup.decodeText(""), DensityUtils.pxToDpWithSystemDensity(context.getResources().getDimensionPixelSize(com.lorvaria.cleaner.R.dimen.business_common_actionbar_height)));
                    proxy.reply(result.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void updateTipStatus(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    // optInt gives 0 when the key is missing, so the host then receives status 0.
                    host.updateTipStatus(data.optInt(StringLookup.decodeText("")));
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void applyConstantsPermission(JSONObject data, ValueWrapper proxy) throws JSONException {

    }

    @JavascriptInterface
    public void preloadAdDialog(JSONObject data) throws JSONException {

    }

    @JavascriptInterface
    public void showAdDialog(JSONObject data, ValueWrapper proxy) {

    }

    @JavascriptInterface
    public void closeAdDialog(JSONObject data) {

    }

    @JavascriptInterface
    public void addBatteryStateListener(JSONObject data, ValueWrapper proxy) {


    }

    @JavascriptInterface
    public long getBatteryTime(JSONObject data) {
        return 0;
    }

    @JavascriptInterface
    public void resetBatteryTime(JSONObject data) {

    }

    @JavascriptInterface
    public void getContactsList(JSONObject data, ValueWrapper proxy) throws JSONException {

    }

    @JavascriptInterface
    public void getTopUsageAppList(JSONObject data, ValueWrapper proxy) {

    }

    @JavascriptInterface
    public void getNoGrantNumber(JSONObject data, ValueWrapper proxy) {

    }

    @JavascriptInterface
    public void canReadConstants(JSONObject data, ValueWrapper proxy) throws JSONException {

    }

    @JavascriptInterface
    public void openWheelPage(JSONObject data, ValueWrapper proxy) throws JSONException {

    }

    @JavascriptInterface
    public void getConnectionWifi(JSONObject data, ValueWrapper proxy) {
    }

    @JavascriptInterface
    public void sharePic(JSONObject data, ValueWrapper proxy) {

    }

    @JavascriptInterface
    public String wifiGetIpAddressByWifi(JSONObject data) {
        return "";
    }

    @JavascriptInterface
    public String wifiGetWifiLinkSpeed(JSONObject data) {
        return "";
    }

    @JavascriptInterface
    public void pullUpSystemContactsSelectPhone(JSONObject data, ValueWrapper proxy) {
    }

    @JavascriptInterface
    public void getLaunchStatus(JSONObject data, ValueWrapper proxy) {
    }

    @JavascriptInterface
    public boolean canFloatWindowOpen(JSONObject data) {
        return false;
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject data) {

    }
}
