/*
 * Shared lock-screen constants: preference file names and keys, intent extra keys, fixed numbers,
 * display labels and two style codes. Interface fields are implicitly public, static and final.
 */
package unnamed;

public interface LockScreenConstants {

    interface PreferenceKeys {
        String SDK_PREFS_NAME = "scenesdkother";

        String LOCK_TIMES_KEY = "key_lock_times";
        String LOCK_PRIORITY_KEY = "sp_lock_priority";

        String EARN_PREFS_NAME = "preference_earn";
        /**
         * Same text as LOCK_PRIORITY_KEY, so either name addresses the same entry within a given
         * preference file.
         */
        String LOCK_PRIORITY_KEY_2 = "sp_lock_priority";
        String LOCK_AD_STYLE_KEY = "adSdkLockAdStyle";
        String CAN_SHOW_LOCK_SCREEN_KEY = "adSdkCanShowLockScreen";
        String CHARGE_SCREEN_SHOWN_KEY = "key_shown_charge_screen";
        String AUTO_POP_AD_TIMES_KEY = "key_auto_pop_ad_times";
    }


    int ZERO_VALUE = 0;
    boolean FLAG_ENABLED = false;
    int FLAG_DISABLED = 0;
    /**
     * 3 × 60 × 1000 = 180000 ms, or three minutes, which fits easily in an int.
     */
    int SHOW_INTERVAL_MILLIS = 3 * 60 * 1000;
    /**
     * Integer.MAX_VALUE, 2147483647, the largest int.
     */
    int NO_LIMIT = Integer.MAX_VALUE;

    String CHANNEL_NAME = "demochannel";
    String SOURCE_ID = "46";

    String SESSION_ID_EXTRA = "intent_extra_sessionId";

    String ACTION_EXTRA = "intent_extra_action";

    /**
     * Fourteen fixed text labels, stored here as Unicode escapes.
     */
    interface LockScreenLabels {
        String LABEL_01 = "\u9ed8\u8ba4\u6253\u5f00";
        String LABEL_02 = "\u9ed8\u8ba4\u5173\u95ed";
        String LABEL_03 = "\u6253\u5f00\u9501\u5c4f\u5f00\u5173";
        String LABEL_04 = "\u5173\u95ed\u9501\u5c4f\u5f00\u5173";
        String LABEL_05 = "\u89e6\u53d1\u62c9\u8d77\u9501\u5c4f";
        String LABEL_06 = "\u6536\u5230\u7cfb\u7edf\u5e7f\u64ad";
        String LABEL_07 = "\u9501\u5c4f\u8bf7\u6c42\u5e7f\u544a";
        String LABEL_08 = "\u8fdb\u5165\u9501\u5c4f\u8bbe\u7f6e";
        String LABEL_09 = "\u9501\u5c4f\u5c55\u793a";
        String LABEL_10 = "\u9501\u5c4f\u5c55\u793a(\u53ef\u89c1)";
        String LABEL_11 = "\u9501\u5c4f\u5173\u95ed";
        String LABEL_12 = "\u70b9\u51fb\u8d5a\u73b0\u91d1";
        String LABEL_13 = "\u5de6\u6ed1\u5173\u95ed\u5e7f\u544a";
        String LABEL_14 = "\u53f3\u6ed1\u6253\u5f00\u5e7f\u544a";
    }

    int STYLE_DEFAULT = 1;
    int STYLE_ALTERNATE = 2;
}
