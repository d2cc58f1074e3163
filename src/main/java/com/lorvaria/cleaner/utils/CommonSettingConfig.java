/*
 * A singleton over one SharedPreferences file that holds two kinds of data. Server settings are
 * stored as strings by setConfigList and parsed on each read. Locally written counters, flags and
 * a JSON-serialised task sit in the same file. Only the mode is cached in memory, refreshed by
 * reload at construction and after each new setting list. Every other getter reads the preferences
 * afresh.
 */
package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.module.home.index.model.bean.ConfigBean;

import java.util.List;

/**
 * The app's switches and settings. The setting list that the config request returns is kept in preferences
 * (key to value); the getters read it, with a default while a setting was never received. The app's own
 * records (guards unlocked, setting shown, phone-speed task) are kept in the same preferences.
 */
public class CommonSettingConfig {

    private static final String SP_NAME = "common_setting_config";

    private static final String KEY_HIDE_ALL_AD = "hideAllAd";
    private static final String KEY_STARTUP_PROGRESS_SECONDS = "startupProgressSeconds";
    private static final String KEY_NEWS_TYPE = "newsType";
    private static final String KEY_DEEP_CLEAN = "deepClean";
    private static final String KEY_AD_TIP_STYLE3 = "adTipStyle3";
    private static final String KEY_HOME_AD = "homeAd";
    private static final String KEY_MODE = "mode";
    private static final String KEY_SETTING_SHOWN = "settingShown";
    private static final String KEY_WECHAT_GUARD_UNLOCKED = "wechatGuardUnlocked";
    private static final String KEY_VIRUS_GUARD_UNLOCKED = "virusGuardUnlocked";
    private static final String KEY_PHONE_SPEED_TASK = "phoneSpeedTask";

    /**
     * Used when startupProgressSeconds is missing, empty or not an integer.
     */
    private static final int DEFAULT_STARTUP_PROGRESS_SECONDS = 5;

    private static volatile CommonSettingConfig instance;

    /**
     * Cached copy of the mode setting; it keeps its old value until reload runs.
     */
    private int mode;

    private CommonSettingConfig() {
        reload();
    }

    /**
     * Double-checked locking on the volatile field, so the instance and its first reload are
     * created only once across threads.
     */
    public static CommonSettingConfig getInstance() {
        if (instance == null) {
            synchronized (CommonSettingConfig.class) {
                if (instance == null) {
                    instance = new CommonSettingConfig();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return CommonApp.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * setConfigList stores every server setting as a string, so each server-backed getter starts
     * here. A missing key yields null.
     */
    private String getString(String key) {
        return sp().getString(key, null);
    }

    private boolean getBoolean(String key, boolean def) {
        String value = getString(key);
        // Empty and missing values both take the default, so a key sent with an empty value
        // behaves as if it was never sent.
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        // Accepts "true" in any case and "1". Any other text, such as "0" or "yes", reads as
        // false.
        return Boolean.parseBoolean(value) || "1".equals(value);
    }

    private int getInt(String key, int def) {
        String value = getString(key);
        try {
            // Surrounding spaces are trimmed, so " 7 " gives 7. Text like "7s" throws and falls
            // back to def.
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Keeps the setting list the config request returned. */
    public void setConfigList(List<ConfigBean> configList) {
        // A null list leaves the stored settings and the mode untouched.
        if (configList == null) {
            return;
        }
        SharedPreferences.Editor editor = sp().edit();
        for (ConfigBean bean : configList) {
            // Entries without a key are skipped. Keys that are not in the list keep their earlier
            // values, because nothing is removed.
            if (bean != null && !TextUtils.isEmpty(bean.getConfigKey())) {
                // A null value is written too. SharedPreferences treats putString with null as
                // removing the key, so the getter then returns its default.
                editor.putString(bean.getConfigKey(), bean.getConfigValue());
            }
        }
        editor.apply();
        // Refreshes the cached mode after the new values have been applied.
        reload();
    }

    /** Reads the settings mode again from the kept settings. */
    public void reload() {
        mode = getInt(KEY_MODE, 0);
    }

    public int getMode() {
        return mode;
    }

    /** Free-of-ads mode: no ad is shown. */
    public boolean isHideAllAd() {
        return getBoolean(KEY_HIDE_ALL_AD, false);
    }

    /** How long the start screen's progress runs while the splash ad loads. */
    public int getStartupProgressSeconds() {
        return getInt(KEY_STARTUP_PROGRESS_SECONDS, DEFAULT_STARTUP_PROGRESS_SECONDS);
    }

    public boolean isNewsTypeEnabled() {
        return getBoolean(KEY_NEWS_TYPE, false);
    }

    /** Whether the result page of the given type shows the junk-clean entry. */
    public boolean isDeepCleanEnabled(int resultType) {
        // The key is the prefix followed by the number; for example, type 2 reads deepClean2.
        return getBoolean(KEY_DEEP_CLEAN + resultType, false);
    }

    public boolean isAdTipStyle3Enabled() {
        return getBoolean(KEY_AD_TIP_STYLE3, false);
    }

    /**
     * Home ad setting "space,interval,delay": [0] ad space, [1] show interval in seconds, [2] delay after launch
     * in seconds; null while not set.
     */
    public int[] getHomeAdConfig() {
        String value = getString(KEY_HOME_AD);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Example: "5, 30, 10" gives {5, 30, 10}. Parts after the third are ignored, and fewer
        // than three parts give null.
        String[] parts = value.split(",");
        if (parts.length < 3) {
            return null;
        }
        int[] configs = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                configs[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            // One part that cannot be parsed discards the whole setting.
            return null;
        }
        return configs;
    }

    /** Records that the setting guide was shown once more. */
    public void showSetting() {
        // Reads the count and then writes it back one higher, so 2 becomes 3. The count is stored
        // as an int, not through the string settings.
        sp().edit().putInt(KEY_SETTING_SHOWN, getSettingValue() + 1).apply();
    }

    /** How many times the setting guide was shown. */
    public int getSettingValue() {
        return sp().getInt(KEY_SETTING_SHOWN, 0);
    }

    public void setWechatGuardUnlocked(boolean unlocked) {
        sp().edit().putBoolean(KEY_WECHAT_GUARD_UNLOCKED, unlocked).apply();
    }

    public void setVirusGuardUnlocked(boolean unlocked) {
        sp().edit().putBoolean(KEY_VIRUS_GUARD_UNLOCKED, unlocked).apply();
    }

    /** Whether the virus guard was unlocked. */
    public boolean isGuardEnabled() {
        // setVirusGuardUnlocked stores this flag as a real boolean, so it is read directly instead
        // of through getBoolean.
        return sp().getBoolean(KEY_VIRUS_GUARD_UNLOCKED, false);
    }

    public HomeDataBean.PhoneSpeedTask getPhoneSpeedTask() {
        String json = sp().getString(KEY_PHONE_SPEED_TASK, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // savePhoneSpeedTask stores the task as fastjson text; missing or empty text gives null.
        return JSON.parseObject(json, HomeDataBean.PhoneSpeedTask.class);
    }

    public void savePhoneSpeedTask(HomeDataBean.PhoneSpeedTask phoneSpeedTask) {
        sp().edit().putString(KEY_PHONE_SPEED_TASK, JSON.toJSONString(phoneSpeedTask)).apply();
    }
}
