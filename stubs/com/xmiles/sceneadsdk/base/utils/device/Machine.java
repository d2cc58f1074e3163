// Stand-in for com.xmiles.sceneadsdk.base.utils.device.Machine (the maker's ad SDK, not served): device facts.
package com.xmiles.sceneadsdk.base.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Device facts read from the system.
 */
public final class Machine {

    private static String userAgentWeb;

    private Machine() {
    }

    /** The device's Android id, or an empty string when it can't be read. */
    public static String getDeviceAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The device's Android id, or an empty string when it can't be read. */
    public static String getAndroidId(Context context) {
        return getDeviceAndroidId(context);
    }

    /** The device's IMEI; apps may not read it (Android 10 and later), so it is always empty. */
    public static String getIMEI(Context context) {
        return "";
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkOK(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The user agent of the system's HTTP client. */
    public static String getUserAgentHttp() {
        return System.getProperty("http.agent", "");
    }

    /** The default user agent of the system's web view, read once. */
    public static synchronized String getUserAgentWeb() {
        if (userAgentWeb == null) {
            userAgentWeb = WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
        }
        return userAgentWeb;
    }

    /** Number of the device's CPU cores. */
    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
