package unnamed;

/**
 * The user's progress through the app's flows: counters and times kept in {@link InterProcessKvStore},
 * and the flags of the running session.
 */
public final class BehaviorCounter {

    private static final String KEY_AB_ENABLED = "behavior_ab_enabled";
    private static final String KEY_ALT_SLOT_ENABLED = "behavior_alt_slot_enabled";
    private static final String KEY_WALLPAPER_GRANTED = "behavior_wallpaper_granted";
    private static final String KEY_PROMPT_COUNT = "behavior_prompt_count";
    private static final String KEY_LAST_JUNK_CLEAN_TIME = "behavior_last_junk_clean_time";
    private static final String KEY_BEHAVIOR_ENABLED = "behavior_enabled";
    private static final String KEY_REPORT_SETTINGS = "behavior_report_settings";
    private static final String KEY_PERMISSION_COUNT = "behavior_permission_count";
    private static final String KEY_WIDGET_PENDING = "behavior_widget_pending";
    private static final String KEY_WIDGET_COUNT = "behavior_widget_count";
    private static final String KEY_LAST_FUNC_ITEMS_TIME = "behavior_last_func_items_time";
    private static final String KEY_LAST_WEATHER_WARN_TIME = "behavior_last_weather_warn_time";

    private static boolean showAdOnStart;
    private static boolean resumed;
    private static boolean active;
    private static boolean launchFlag;
    private static boolean mainPageOpened;
    private static boolean homeFlag;
    private static boolean deepFlag;
    private static boolean pageFinishFlag;
    private static boolean aliasLaunch;

    private BehaviorCounter() {
    }

    public static void setShowAdOnStart(boolean show) {
        showAdOnStart = show;
    }

    /**
     * True while this start still owes an ad, as marked by {@link #setShowAdOnStart(boolean)}.
     */
    public static boolean isAdAllowed() {
        return showAdOnStart;
    }

    /**
     * Marks that this start came through the launcher alias.
     */
    public static void setAliasLaunch(boolean value) {
        aliasLaunch = value;
    }

    public static void markResumed() {
        resumed = true;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setLaunchFlag(boolean value) {
        launchFlag = value;
    }

    public static void setMainPageOpened(boolean opened) {
        mainPageOpened = opened;
    }

    /**
     * True for the users of the B version, which guides them through the wallpaper and widget steps.
     */
    public static boolean isAbEnabled() {
        return InterProcessKvStore.getBoolean(KEY_AB_ENABLED, false);
    }

    public static boolean isAltSlotEnabled() {
        return InterProcessKvStore.getBoolean(KEY_ALT_SLOT_ENABLED, false);
    }

    public static boolean isWallpaperSet() {
        return InterProcessKvStore.getBoolean(KEY_WALLPAPER_GRANTED, false);
    }

    public static void setWallpaperGranted(boolean granted) {
        InterProcessKvStore.putBoolean(KEY_WALLPAPER_GRANTED, granted);
    }

    public static int getPromptCount() {
        return InterProcessKvStore.getInt(KEY_PROMPT_COUNT, 0);
    }

    public static void setPromptCount(int count) {
        InterProcessKvStore.putInteger(KEY_PROMPT_COUNT, count);
    }

    public static long getLastJunkCleanTime() {
        return InterProcessKvStore.getLong(KEY_LAST_JUNK_CLEAN_TIME, 0L);
    }

    public static void setLastJunkCleanTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_JUNK_CLEAN_TIME, time);
    }

    public static boolean isBehaviorEnabled() {
        return InterProcessKvStore.getBoolean(KEY_BEHAVIOR_ENABLED, false);
    }

    public static boolean shouldReportSettings() {
        return InterProcessKvStore.getBoolean(KEY_REPORT_SETTINGS, true);
    }

    /**
     * How many times the clean button asked for permissions.
     */
    public static int getCount() {
        return InterProcessKvStore.getInt(KEY_PERMISSION_COUNT, 0);
    }

    public static void setCount(int count) {
        InterProcessKvStore.putInteger(KEY_PERMISSION_COUNT, count);
    }

    public static void setHomeFlag(boolean value) {
        homeFlag = value;
    }

    public static void setDeepFlag(boolean value) {
        deepFlag = value;
    }

    public static void setPageFinishFlag(boolean value) {
        pageFinishFlag = value;
    }

    public static void setWidgetPending(boolean pending) {
        InterProcessKvStore.putBoolean(KEY_WIDGET_PENDING, pending);
    }

    /**
     * How many times the widget prompt followed the home ad.
     */
    public static int getWidgetCount() {
        return InterProcessKvStore.getInt(KEY_WIDGET_COUNT, 0);
    }

    public static void setWidgetCount(int count) {
        InterProcessKvStore.putInteger(KEY_WIDGET_COUNT, count);
    }

    /**
     * When the notification's function items were last changed.
     */
    public static long getLastFuncItemsTime() {
        return InterProcessKvStore.getLong(KEY_LAST_FUNC_ITEMS_TIME, 0L);
    }

    public static void setLastFuncItemsTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_FUNC_ITEMS_TIME, time);
    }

    /**
     * When the notification's weather warning was last cleared.
     */
    public static long getLastWeatherWarnTime() {
        return InterProcessKvStore.getLong(KEY_LAST_WEATHER_WARN_TIME, 0L);
    }
}
