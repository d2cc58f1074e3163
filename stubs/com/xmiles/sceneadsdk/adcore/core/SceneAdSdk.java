// Stand-in for com.xmiles.sceneadsdk.adcore.core.SceneAdSdk (the maker's ad SDK, not served): the SDK's static entry.
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.Utils;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdVersion;
import com.xmiles.sceneadsdk.base.services.function.FunctionLockScreen;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;
import unnamed.DeviceRequestInfo;

/**
 * Static entry of the ad SDK. The app never initialises it with parameters here, so the application is the running
 * one and the product id is empty.
 */
public final class SceneAdSdk {

    private static int operationCount;
    private static String startFrom;
    private static boolean lockScreenEnabled;
    private static boolean installReceiverRegistered;
    private static final FunctionLockScreen LOCK_SCREEN = enable -> lockScreenEnabled = enable;

    private SceneAdSdk() {
    }

    /** The running application. */
    public static Application getApplication() {
        return Utils.getApp();
    }

    /** The parameters given at initialisation; null, as none are given. */
    public static SceneAdParams getParams() {
        return null;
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
}
