/*
 * Maps ad-network keys to AdVersion constants and reports, for each key, either the target version
 * that the AdVersion itself declares or the version actually compiled into that network's SDK.
 * loadConfig finds the network's BuildConfig class by the name AdVersion supplies and reads its
 * static version code and name fields by reflection. It keeps the result in configCache, so later
 * lookups of that key skip reflection. loadAllConfigs runs that lookup for every registered key to
 * fill the cache up front, while getTargetConfig uses no cache and builds a fresh object on each
 * call.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdVersion;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {

    /**
     * Filled once in the static block and keyed by decoded network names; every lookup method
     * returns its not-found result for a key that is absent here.
     */
    public static final Map<String, AdVersion> adVersions;
    /**
     * These two field names are looked up on each SDK's BuildConfig class; both must exist there
     * as static fields, or loadConfig falls into its catch branch.
     */
    public static final String versionCodeFieldName = StringLookup.decodeText("");
    public static final String versionNameFieldName = StringLookup.decodeText("");

    static {
        HashMap<String, AdVersion> result = new HashMap<>();
        result.put(StringLookup.decodeText(""), AdVersion.CSJ);
        result.put(StringLookup.decodeText(""), AdVersion.GDT);
        result.put(StringLookup.decodeText(""), AdVersion.KuaiShou);
        result.put(StringLookup.decodeText(""), AdVersion.MOBVISTA);
        result.put(StringLookup.decodeText(""), AdVersion.AdTalk);
        result.put(StringLookup.decodeText(""), AdVersion.BAIDU);
        result.put(StringLookup.decodeText(""), AdVersion.HongYi);
        result.put(StringLookup.decodeText(""), AdVersion.OneWay);
        result.put(StringLookup.decodeText(""), AdVersion.Plb);
        result.put(StringLookup.decodeText(""), AdVersion.Sigmob);
        result.put(StringLookup.decodeText(""), AdVersion.TongWan);
        result.put(StringLookup.decodeText(""), AdVersion.Tuia);
        result.put(StringLookup.decodeText(""), AdVersion.TuiaFox);
        result.put(StringLookup.decodeText(""), AdVersion.Vloveplay);
        result.put(StringLookup.decodeText(""), AdVersion.WangMai);
        result.put(StringLookup.decodeText(""), AdVersion.YiXuan);
        result.put(StringLookup.decodeText(""), AdVersion.MUSTANG);
        result.put(StringLookup.decodeText(""), AdVersion.CSJMediation);
        result.put(StringLookup.decodeText(""), AdVersion.TopOn);
        result.put(StringLookup.decodeText(""), AdVersion.Bingomobi);
        result.put(StringLookup.decodeText(""), AdVersion.Inmobi);
        result.put(StringLookup.decodeText(""), AdVersion.MobTech);
        result.put(StringLookup.decodeText(""), AdVersion.Qiooh);
        adVersions = result;
    }

    // 内存缓存
    public static final Map<String, VersionConfig> configCache = new HashMap<>();

    /**
     * 获取版本配置
     *
     * @param adVersion 广告版本
     * @return 版本配置
     */
    @NonNull
    public static VersionConfig getTargetConfig(String adVersion) {
        // Always returns an object: for an unknown key, code stays 0 and name stays null, the
        // field defaults.
        VersionConfig config = new VersionConfig();
        AdVersion version = adVersions.get(adVersion);
        if (version != null) {
            config.code = version.getTargetCode();
            config.name = version.getTargetName();
        }
        return config;
    }

    public static void loadAllConfigs() {
        for (String key : adVersions.keySet()) {
            loadConfig(key);
        }
    }

    /**
     * Returns null for an unknown key, for a key whose AdVersion gives no BuildConfig name, and on
     * the call where reflection fails; otherwise it returns the cached or freshly read config.
     */
    public static VersionConfig loadConfig(String adVersionName) {
        AdVersion adVersion = adVersions.get(adVersionName);
        if (adVersion == null) {
            return null;
        }

        if (configCache.containsKey(adVersionName)) {
            return configCache.get(adVersionName);
        }

        VersionConfig versionConfig;
        String buildConfigName = adVersion.getBuildConfigName();
        // This early return happens before the try, so nothing is cached and each later call
        // checks the name again.
        if (TextUtils.isEmpty(buildConfigName)) {
            return null;
        }
        versionConfig = new VersionConfig();
        try {
            // Class.forName throws when that SDK's classes are not in the app, which lands in the
            // catch below.
            Class<?> buildConfigCls = Class.forName(buildConfigName);

            Field versionCodeField = buildConfigCls.getDeclaredField(versionCodeFieldName);
            Field versionNameField = buildConfigCls.getDeclaredField(versionNameFieldName);
            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);

            // The cast unboxes the field's value, so a field that does not hold an Integer throws
            // ClassCastException, which is also caught.
            int versionCode = (int) versionCodeField.get(null);
            String versionName = (String) versionNameField.get(null);
            versionConfig.code = versionCode;
            versionConfig.name = versionName;
            return versionConfig;
        } catch (Exception e) {
            versionConfig.code = Integer.MAX_VALUE;
            LogUtils.loge(StringLookup.decodeText(""), StringLookup.decodeText("") + adVersionName + StringLookup.decodeText("") + e.getMessage());
        } finally {
            // Runs after both the return above and the catch, so the entry is stored on success
            // and failure alike, and later calls for this key take the cache branch.
            configCache.put(adVersionName, versionConfig);
        }

        return null;
    }

    public static final class VersionConfig {
        public int code;
        public String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
