// Stand-in for com.xmiles.sceneadsdk.base.utils.log.LogUtils (the maker's ad SDK, not served): the SDK's log helper.
package com.xmiles.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * Writes the SDK's log lines to the Android log; a null tag becomes the SDK's own tag.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "xmscenesdk";

    private LogUtils() {
    }

    public static boolean isLogEnable() {
        return true;
    }

    public static void logd(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    /**
     * Info line of an ad group; {@code loaded} says whether the group has already loaded an ad, which the line notes.
     */
    public static void logi(String tag, String msg, boolean loaded) {
        Log.i(tagOf(tag), loaded ? "[loaded] " + msg : String.valueOf(msg));
    }

    public static void logv(String tag, String msg) {
        Log.v(tagOf(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable throwable) {
        Log.e(tagOf(tag), String.valueOf(throwable), throwable);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
