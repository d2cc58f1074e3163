// Stand-in for com.xmiles.sceneadsdk.adcore.core.SceneAdSdk (the maker's ad SDK, not served): the SDK's static entry.
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdVersion;
import com.xmiles.sceneadsdk.base.services.function.FunctionLockScreen;
import com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;
import unnamed.DeviceRequestInfo;
import unnamed.ResultCallback;

/**
 * Static entry of the ad SDK. The app never initialises it with parameters here, so the application is the running
 * one and the product id is empty.
 */
public final class SceneAdSdk {

    private static int operationCount;
    private static String startFrom;
    private static boolean lockScreenEnabled;
    private static boolean installReceiverRegistered;
    private static String oaid;
    private static String deviceId;
    private static boolean androidIdDisabled;
    private static String userIdentify;
    private static SceneAdParams params;
    private static final FunctionLockScreen LOCK_SCREEN = enable -> lockScreenEnabled = enable;

    private SceneAdSdk() {
    }

    /** The running application. */
    public static Application getApplication() {
        return Utils.getApp();
    }

    /** Attaches the SDK to the application with its parameters. */
    public static void applicationAttach(Application application, SceneAdParams params) {
        Utils.init(application);
        SceneAdSdk.params = params;
    }

    /** The parameters given at {@link #applicationAttach}; null until then. */
    public static SceneAdParams getParams() {
        return params;
    }

    /** Whether the SDK runs in debug mode (a parameter); off, as no parameters are given. */
    public static boolean isDebug() {
        return false;
    }

    /** Whether the code runs in the application's main process. */
    public static boolean isMainProcess(Application application) {
        return AppUtils2.isMainProcess(application);
    }

    /** The SDK's lock-screen function. */
    public static FunctionLockScreen lockScreen() {
        return LOCK_SCREEN;
    }

    /** Reloads the ad config of the outside ad networks; the placeholder ads have none to reload. */
    public static void refreshOutAdConfig() {
    }

    /** The product id given at initialisation; empty, as none is given. */
    public static String getPrdid() {
        return "";
    }

    /** Counts one user operation (the SDK's frequency rules read the count). */
    public static synchronized void addOperationCount() {
        operationCount++;
    }

    /** Preloads the next ad; the placeholder ads need no preloading. */
    public static void preLoadAd() {
    }

    /** The SDK's request header (device and product info) as JSON text, as its own requests send it. */
    public static String createRequestHeaderStr(Context context) {
        return DeviceRequestInfo.buildDeviceInfo(context).toString();
    }

    /** The SDK's status as JSON text: each ad network module and whether it is packed (none is, here). */
    public static String getSDKStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            for (AdVersion module : AdVersion.values()) {
                status.put(module.name(), !module.getBuildConfigName().isEmpty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status.toString();
    }

    /** Sets where the user came from (the SDK's statistics carry it). */
    public static void setStartFrom(String from) {
        startFrom = from;
    }

    /**
     * Registers, once, the receiver of app installs (PACKAGE_ADDED), which hands the installed package to the SDK's
     * install monitor.
     */
    public static synchronized void registerInstallReceiver() {
        if (installReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                // The hand-off to unnamed.AppInstallMonitor.getInstance().onPackageInstalled(packageName) goes here
                // once that class compiles.
            }
        }, filter);
        installReceiverRegistered = true;
    }

    /** Hands the SDK the device's OAID, which its device ids then carry. */
    public static void oaid(String value) {
        oaid = value;
    }

    /** The device ids read through the MSA SDK: the OAID handed over, if any. */
    public static MdidInfo getMdidInfo() {
        return oaid == null ? null : new MdidInfo(oaid);
    }

    /** Hands the SDK a fixed device id (debug builds). */
    public static void deviceId(String value) {
        deviceId = value;
    }

    /** Whether the SDK may read the Android id. */
    public static void disableAndroidId(Application application, boolean disable) {
        androidIdDisabled = disable;
    }

    /** Whether the SDK may read the Android id; the last flag is the SDK's own re-check, which it has none of here. */
    public static void disableAndroidId(Application application, boolean disable, boolean recheck) {
        androidIdDisabled = disable;
    }

    /** The activity on top of the app's task. */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The request body as the SDK's server takes it; the body goes as it is. */
    public static String signRequestBody(String body) {
        return body;
    }

    /**
     * Asks the attribution server whether the install came from a natural channel. Nothing is fetched: the callback
     * gets, on the main looper, an answer without a channel, as when the server is not reached.
     */
    public static void prejudgeNatureChannel(final ResultCallback<PrejudgeNatureBean> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new PrejudgeNatureBean());
            }
        });
    }

    /** Hands the SDK the signed-in user's identity, which its requests then carry. */
    public static void updateUserIdentify(String identify) {
        userIdentify = identify;
    }
}
