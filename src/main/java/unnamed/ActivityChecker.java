/*
 * Static getters and setters over keys in InterProcessKvStore, so every process of the app sees
 * the same values. Most methods take a Context but never read it, and isAdEnabled passes null. Two
 * of the reads, isFirstLaunch and shouldTrackShow, also write, so calling them twice gives
 * different answers. The saved audit flag drives several of the gates below.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lorvaria.cleaner.utils.CommonSettingConfig;

/**
 * The launch flow's saved state: first launch, audit result, start times, daily check dates and the
 * switches the config request hands back. Values live in {@link InterProcessKvStore}.
 */
public final class ActivityChecker {

    /**
     * Every key carries the checker_ prefix; renaming a key makes the saved value unreachable, so
     * the default comes back.
     */
    private static final String KEY_FIRST_LAUNCH = "checker_first_launch";
    private static final String KEY_PAUSED = "checker_paused";
    private static final String KEY_LAST_START_TIME = "checker_last_start_time";
    private static final String KEY_INITIALIZED = "checker_initialized";
    private static final String KEY_AUDIT = "checker_audit";
    private static final String KEY_CUSTOM_CONFIG = "checker_custom_config";
    private static final String KEY_SHOW_TRACK_DATE = "checker_show_track_date";
    private static final String KEY_CHANNEL_CHECK_DATE = "checker_channel_check_date";
    private static final String KEY_WALLPAPER_CHECK_DATE = "checker_wallpaper_check_date";
    private static final String KEY_CACHE_ENABLED = "checker_cache_enabled";
    private static final String KEY_WS_ENABLED = "checker_ws_enabled";
    private static final String KEY_CONFIG_JSON = "checker_config_json";
    private static final String KEY_HOME_DIALOG_PENDING = "checker_home_dialog_pending";
    private static final String KEY_STYLE3 = "checker_style3";
    private static final String KEY_FIRST_START_DONE = "checker_first_start_done";
    private static final String KEY_LAST_REQUEST_TIME = "checker_last_request_time";
    private static final String KEY_WIDGET_ADDED = "checker_widget_added";
    private static final String KEY_USER_INFO_JSON = "checker_user_info_json";
    private static final String KEY_HOME_AD_ENABLED = "checker_home_ad_enabled";
    private static final String KEY_INTERSTITIAL_AD_ENABLED = "checker_interstitial_ad_enabled";
    private static final String KEY_CONFIG_CACHE = "checker_config_cache";
    private static final String KEY_TIMER_START = "checker_timer_start";
    private static final String KEY_TIMER_START_B = "checker_timer_start_b";

    private ActivityChecker() {
    }

    /**
     * True on the app's first launch only; the launch is recorded by the call.
     */
    public static boolean isFirstLaunch(Context context) {
        // Defaults to true when the key is missing, then writes false: the first call returns true
        // and every later call, even within the same launch, returns false, so callers should keep
        // the first answer.
        boolean first = InterProcessKvStore.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            InterProcessKvStore.putBoolean(KEY_FIRST_LAUNCH, false);
        }
        return first;
    }

    public static void setPaused(Context context, boolean paused) {
        InterProcessKvStore.putBoolean(KEY_PAUSED, paused);
    }

    public static void setLastStartTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_START_TIME, time);
    }

    /**
     * The time of the last cold start, as saved by {@link #setLastStartTime(long)}.
     */
    public static long getStartTime(Context context) {
        // Returns 0 until setLastStartTime has been called.
        return InterProcessKvStore.getLong(KEY_LAST_START_TIME, 0L);
    }

    public static void setInitialized(Context context, boolean initialized) {
        InterProcessKvStore.putBoolean(KEY_INITIALIZED, initialized);
    }

    public static void saveAuditResult(Context context, boolean audit) {
        InterProcessKvStore.putBoolean(KEY_AUDIT, audit);
    }

    /**
     * True while the saved audit result says the app is under review.
     */
    public static boolean isAuditBlocked(Context context) {
        // Defaults to false, so before saveAuditResult runs the app counts as not under review.
        return InterProcessKvStore.getBoolean(KEY_AUDIT, false);
    }

    /**
     * The splash ad is skipped while the app is under review.
     */
    public static boolean shouldSkipSplash(Context context) {
        return isAuditBlocked(context);
    }

    public static void setCustomConfig(String config) {
        InterProcessKvStore.putString(KEY_CUSTOM_CONFIG, config);
    }

    /**
     * True for the first splash ad shown on a day; the day is recorded by the call.
     */
    public static boolean shouldTrackShow(Context context) {
        String today = TimeUtils.getTodayString();
        // Compares the saved day with TimeUtils' day string: a different or missing day is
        // overwritten and true is returned, so a second call on the same day returns false.
        if (today.equals(InterProcessKvStore.getString(KEY_SHOW_TRACK_DATE, ""))) {
            return false;
        }
        InterProcessKvStore.putString(KEY_SHOW_TRACK_DATE, today);
        return true;
    }

    public static String getLastChannelCheckDate() {
        // Returns null when no check has been saved; callers compare the result with the current
        // day from TimeUtils to run a check once per day.
        return InterProcessKvStore.getString(KEY_CHANNEL_CHECK_DATE, null);
    }

    public static void saveChannelCheckDate() {
        // Saves the current day from TimeUtils, so it compares with the string that
        // shouldTrackShow and the check-date readers use.
        InterProcessKvStore.putString(KEY_CHANNEL_CHECK_DATE, TimeUtils.getTodayString());
    }

    public static String getLastWallpaperCheckDate() {
        return InterProcessKvStore.getString(KEY_WALLPAPER_CHECK_DATE, null);
    }

    public static void saveWallpaperCheckDate() {
        InterProcessKvStore.putString(KEY_WALLPAPER_CHECK_DATE, TimeUtils.getTodayString());
    }

    public static void setCacheEnabled(Context context, boolean enabled) {
        InterProcessKvStore.putBoolean(KEY_CACHE_ENABLED, enabled);
    }

    public static void setWsEnabled(Context context, boolean enabled) {
        InterProcessKvStore.putBoolean(KEY_WS_ENABLED, enabled);
    }

    public static void saveConfigJson(String json) {
        InterProcessKvStore.putString(KEY_CONFIG_JSON, json);
    }

    /**
     * Ads are not loaded while the app is under review.
     */
    public static boolean shouldBlockAdLoad(Context context) {
        return isAuditBlocked(context);
    }

    /**
     * True while the app is under review; the wallpaper service starts its extra work only when this is false.
     */
    public static boolean isActivityAllowed(Context context) {
        // Returns the audit flag itself, not its inverse.
        return isAuditBlocked(context);
    }

    /**
     * The first-start permission dialog is not shown while the app is under review.
     */
    public static boolean shouldShowHomeDialog(Context context) {
        // The inverse of the audit flag: false while the app is under review.
        return !isAuditBlocked(context);
    }

    public static boolean hasShownHomeDialog(Context context) {
        // The key holds whether the dialog is still pending and defaults to true, so this returns
        // false until setHomeDialogShown(context, false) is called.
        return !InterProcessKvStore.getBoolean(KEY_HOME_DIALOG_PENDING, true);
    }

    /**
     * Saves whether the first-start permission dialog is still to be shown.
     */
    public static void setHomeDialogShown(Context context, boolean pending) {
        // Pass false once the dialog has been shown; passing true marks it as pending again.
        InterProcessKvStore.putBoolean(KEY_HOME_DIALOG_PENDING, pending);
    }

    public static boolean shouldShowStyle3(Context context) {
        // Defaults to false when never saved.
        return InterProcessKvStore.getBoolean(KEY_STYLE3, false);
    }

    public static boolean isFirstStartDone(Context context) {
        return InterProcessKvStore.getBoolean(KEY_FIRST_START_DONE, false);
    }

    /**
     * When the permissions were last asked for.
     */
    public static long getLastRequestTime(Context context) {
        // Returns 0 when the permissions were never asked for, so any elapsed-time check against
        // it sees a very long gap.
        return InterProcessKvStore.getLong(KEY_LAST_REQUEST_TIME, 0L);
    }

    public static void setLastRequestTime(Context context, long time) {
        InterProcessKvStore.putLong(KEY_LAST_REQUEST_TIME, time);
    }

    public static void setWidgetAdded(boolean added) {
        InterProcessKvStore.putBoolean(KEY_WIDGET_ADDED, added);
    }

    /**
     * The signed-in user's info as JSON, as saved by {@link #writeUserInfoJson(String)}; null when none.
     */
    public static String readUserInfoJson() {
        return InterProcessKvStore.getString(KEY_USER_INFO_JSON, null);
    }

    public static void writeUserInfoJson(String json) {
        InterProcessKvStore.putString(KEY_USER_INFO_JSON, json);
    }

    /**
     * Ads are shown outside the review and outside the free-of-ads setting.
     */
    public static boolean isAdEnabled() {
        // The null context is harmless because isAuditBlocked never reads it; both the review flag
        // and the hide-all-ads setting must be off for this to return true.
        return !isAuditBlocked(null) && !CommonSettingConfig.getInstance().isHideAllAd();
    }

    /**
     * The switch of the home ad, on unless saved off.
     */
    public static boolean isHomeAdEnabled() {
        return InterProcessKvStore.getBoolean(KEY_HOME_AD_ENABLED, true);
    }

    /**
     * The switch of the interstitial ads, on unless saved off.
     */
    public static boolean isInterstitialAdEnabled() {
        return InterProcessKvStore.getBoolean(KEY_INTERSTITIAL_AD_ENABLED, true);
    }

    /**
     * True when the context is an activity that is finishing or already destroyed.
     */
    public static boolean isActivityDestroyed(Context context) {
        // Any context that is not an Activity, such as the application or a service, reports
        // false.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // Counts an activity as gone once finish has been called, before it is actually destroyed.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The parameters of the last config request, as JSON ({@link ConfigRecord#save()}); empty when none.
     */
    public static String getConfigCache() {
        // Uses the store's one-argument getString, so the default for a missing key is whatever
        // the store gives.
        return InterProcessKvStore.getString(KEY_CONFIG_CACHE);
    }

    public static void setConfigCache(String json) {
        InterProcessKvStore.putString(KEY_CONFIG_CACHE, json);
    }

    /**
     * The start of the progress timers of {@link ProgressController}; 0 when not started.
     */
    public static long loadTimerStart() {
        // The two timers, A and B, use separate keys; 0 means that timer was never started.
        return InterProcessKvStore.getLong(KEY_TIMER_START, 0L);
    }

    public static void saveTimerStart(long time) {
        InterProcessKvStore.putLong(KEY_TIMER_START, time);
    }

    public static long loadTimerStartB() {
        return InterProcessKvStore.getLong(KEY_TIMER_START_B, 0L);
    }

    public static void saveTimerStartB(long time) {
        InterProcessKvStore.putLong(KEY_TIMER_START_B, time);
    }
}
