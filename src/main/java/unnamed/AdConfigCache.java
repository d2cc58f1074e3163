/*
 * Stores ad-SDK configuration and show-count records in MMKV as fastjson strings, and reads them
 * back. Each getter opens a store through MmkvProvider, decodes a string under a fixed key and
 * parses it. If that throws, the getter reports an AdErrorInfo with the raw text through
 * AdStatisticsReporter. The three show-count getters then fill in any missing object or map, so
 * callers always get non-null maps. Most savers write at once, but the show-count savers post
 * their write through MainHandler.execute2, so a read made straight after a save can still see the
 * old data.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.xmiles.sceneadsdk.encode.AESUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {
    
    /**
     * Name of the MMKV store that holds one entry per ad position id; only savePositionConfig and
     * getPositionConfig use it.
     */
    private static final String positionConfigStore = StringLookup.decodeText("");
    /**
     * Names the store used by most entries, and is also the key of the GlobalConfigBean entry
     * inside that store.
     */
    private static final String positionConfigKey = StringLookup.decodeText("");
    /**
     * Key under which saveCacheState and getCacheState keep the UploadConfig JSON.
     */
    private static final String sourceShowCountKey = StringLookup.decodeText("");
    /**
     * Used both as the store name and as the key of the source map entry.
     */
    private static final String sourceMapKey = StringLookup.decodeText("");
    /**
     * Key of the plaintext source-id config JSON array, which saveEncryptedAdSources writes and
     * getAdSourceIdConfigs parses.
     */
    private static final String sourceIdConfigsKey = StringLookup.decodeText("");
    /**
     * Key of the HighEcpmPositionConfigBean JSON.
     */
    private static final String highEcpmConfigKey = StringLookup.decodeText("");
    /**
     * Key under which the AdPositionShowCount record is read and written.
     */
    private static final String globalConfigKey = StringLookup.decodeText("");
    /**
     * Key of the TypeShowCount record.
     */
    private static final String typeShowCountKey = StringLookup.decodeText("");
    /**
     * Key of the SourceShowCount record.
     */
    private static final String sourceShowCountCacheKey = StringLookup.decodeText("");

    /**
     * Returns null if the read or the parse throws, and reports the raw text that was read so far.
     */
    public static Map<String, String> getSourceMap() {
        Map<String, String> map = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(sourceMapKey);
            json = mmkv.decodeString(sourceMapKey, null);
            // The anonymous TypeReference keeps the generic type, so fastjson builds a HashMap of
            // String to String and not an untyped map.
            map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }
        return map;
    }

    /**
     * Per-channel show counts, stamped with the time the record was first built; the
     * ConcurrentHashMap lets counts be updated from several threads.
     */
    public static class SourceShowCount {

        /**
         * 缓存创建时间。
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个渠道今日展示次数， String：渠道 Integer ： 次数。
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * Per-ad-position show counts, stamped with the time the record was first built.
     */
    public static class AdPositionShowCount {

        /**
         * 缓存创建时间。
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个广告位当前展示次数， String：广告位 Integer ： 次数。
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }


    /**
     * 保存渠道映射表
     * @param sourceMap
     */
    public static void saveSourceMap(Map<String, String> sourceMap) {
        // Any failure, including serialization, is dropped silently, and the old entry stays in
        // place.
        try {
            MMKV mmkv = MmkvProvider.getMmkv(sourceMapKey);
            mmkv.encode(sourceMapKey, JSON.toJSONString(sourceMap));
        } catch (Exception e) {
        }
    }

    /**
     * Never returns null. Missing, empty or unreadable data gives a fresh record stamped with the
     * current time, and empty text is skipped before parsing so it never reaches fastjson.
     */
    @NonNull
    public static AdPositionShowCount getAdPositionShowCount() {
        AdPositionShowCount adPositionShowCount = null;
        String json = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            // Reads the globalConfigKey entry of the positionConfigKey store, which is the same
            // pair saveAdPositionShowCount writes.
            json = mmkv.decodeString(globalConfigKey);

            if (!TextUtils.isEmpty(json)) {
                adPositionShowCount = JSON.parseObject(json, AdPositionShowCount.class);
            }
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        if (adPositionShowCount == null) {
            adPositionShowCount = new AdPositionShowCount();
            adPositionShowCount.creationTime = System.currentTimeMillis();
            adPositionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // Stored JSON that lacks the map field parses with a null map; this keeps the non-null map
        // rule callers rely on.
        if (adPositionShowCount.adPositionCurrentShowCountMap == null) {
            adPositionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return adPositionShowCount;
    }

    public static void saveAdPositionShowCount(AdPositionShowCount adPositionShowCount) {
        // The write runs later through MainHandler.execute2, and the object is serialized inside
        // run, so changes made to it before the task runs are saved too.
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
                    mmkv.encode(globalConfigKey, JSON.toJSONString(adPositionShowCount));
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Like getAdPositionShowCount, but without the empty-text check, so every read goes straight
     * to the parser.
     */
    public static SourceShowCount getSourceShowCount() {
        SourceShowCount sourceShowCount = null;
        String json = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            json = mmkv.decodeString(sourceShowCountCacheKey);
            sourceShowCount = JSON.parseObject(json, SourceShowCount.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        if (sourceShowCount == null) {
            sourceShowCount = new SourceShowCount();
            sourceShowCount.creationTime = System.currentTimeMillis();
            sourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (sourceShowCount.todaySourcesShowCountMap == null) {
            sourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        return sourceShowCount;
    }

    public static void saveSourceShowCount(SourceShowCount sourceShowCount) {
        // Queued write; it serializes the live object when the task runs, not when this method is
        // called.
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
                    mmkv.encode(sourceShowCountCacheKey, JSON.toJSONString(sourceShowCount));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 获取渠道总展示次数
     */
    public static TypeShowCount getTypeShowCount() {
        // Always returns an object whose three maps are all non-null. Each map is checked on its
        // own, because older stored JSON may lack any of them.
        TypeShowCount typeShowCount = null;
        String json = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            json = mmkv.decodeString(typeShowCountKey);
            typeShowCount = JSON.parseObject(json, TypeShowCount.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        if (typeShowCount == null) {
            typeShowCount = new TypeShowCount();
            typeShowCount.creationTime = System.currentTimeMillis();
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        if (typeShowCount.todayTypeShowCountMap == null) {
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCount.totalTypeShowCountMap == null) {
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCount.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return typeShowCount;
    }

    public static void saveTypeShowCount(TypeShowCount sourceShowCount) {
        // The parameter holds a TypeShowCount even though it is named sourceShowCount; it is
        // written under typeShowCountKey.
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
                    mmkv.encode(typeShowCountKey, JSON.toJSONString(sourceShowCount));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Counts keyed by integer channel type: today's counts, all-time totals, and today's counts
     * kept apart for the case named in the field.
     */
    public static class TypeShowCount {
        /**
         * 缓存创建时间。
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 统计每天渠道的展示次数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 统计渠道的总展示次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        /**
         * 统计每天渠道的展示次数（排除 Bingomobi）
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }

    /**
     * 缓存高价位ecpmThreshold
     * @param highEcpmPositionConfigBean
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        // Synchronous write; failures are ignored.
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            mmkv.encode(highEcpmConfigKey, JSON.toJSONString(highEcpmPositionConfigBean));
        } catch (Exception e) {

        }

    }

    /**
     * Returns null when nothing could be parsed; only a thrown exception is reported.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfig = null;
        String content = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            content = mmkv.decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfig = JSON.parseObject(content, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {

            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = content;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        return highEcpmPositionConfig;
    }

    /**
     * Each position id is its own key in a separate store, so saving overwrites only that
     * position's entry.
     */
    public static void savePositionConfig(String adPositionId, final PositionConfigBean positionConfigBean) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigStore);
            mmkv.encode(adPositionId, JSON.toJSONString(positionConfigBean));
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the position was never saved, or when parsing throws (the failure is
     * reported with the position id).
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {

        PositionConfigBean positionConfigBean = null;
        String content = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigStore);
            content = mmkv.decodeString(adPositionId, null);

            // An absent entry returns at once, skipping both the error report and the cache flag.
            if (content == null) {
                return null;
            }

            positionConfigBean = JSON.parseObject(content, PositionConfigBean.class);
        } catch (Exception e) {

            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.adposId = adPositionId;
            errorInfo.resultInfo = content;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        if (positionConfigBean != null) {
            // Flags the bean as loaded from this cache.
            positionConfigBean.setCache(true);
        }

        return positionConfigBean;
    }

    /**
     * Builds a map from upper-cased platform to config, so lookups ignore case. Entries with a
     * null platform are skipped, and later duplicates replace earlier ones: "csj" then "CSJ" both
     * land on "CSJ", and the second wins. Any exception returns whatever was built so far,
     * possibly an empty map, without reporting.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> adSourceIdConfigBeanMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            String json = mmkv.decodeString(sourceIdConfigsKey);
            List<AdSourceIDConfig> adSourceIDConfigs = JSON.parseArray(json, AdSourceIDConfig.class);
            if (adSourceIDConfigs != null) {
                for (AdSourceIDConfig adSourceIDConfig : adSourceIDConfigs) {
                    if (adSourceIDConfig.platform != null) {
                        adSourceIdConfigBeanMap.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception e) {
        }
        return adSourceIdConfigBeanMap;
    }


    /**
     * 缓存全局配置
     * @param GlobalConfigBean
     */
    public static void saveGlobalConfig(GlobalConfigBean GlobalConfigBean) {
        // A null bean, or one with no configs, is never written, so an empty result leaves the
        // earlier cached config in place.
        if (GlobalConfigBean == null) {
            return;
        }
        if (GlobalConfigBean.configs == null || GlobalConfigBean.configs.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            mmkv.encode(positionConfigKey, JSON.toJSONString(GlobalConfigBean));
        } catch (Exception e) {

        }
    }

    /**
     * Returns null on failure after reporting the raw text.
     */
    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean GlobalConfigBean = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            json = mmkv.decodeString(positionConfigKey, null);
            GlobalConfigBean = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception e) {

            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        return GlobalConfigBean;
    }

    /**
     * Empty input is ignored.
     */
    public static void saveEncryptedAdSources(String encryptedSources) {
        if (TextUtils.isEmpty(encryptedSources)) {
            return;
        }

        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            // Decrypts first and stores the plaintext, which getAdSourceIdConfigs parses directly.
            // If decryption throws, nothing is written and the old entry stays.
            encryptedSources = AESUtils.decrypt(encryptedSources);
            mmkv.encode(sourceIdConfigsKey, encryptedSources);
        } catch (Exception e) {

        }
    }

    /**
     * 缓存状态
     * @param state
     */
    public static void saveCacheState(UploadConfig state) {
        // A null state is ignored rather than stored.
        if (state == null) {
            return;
        }

        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            mmkv.encode(sourceShowCountKey, JSON.toJSONString(state));
        } catch (Exception e) {

        }
    }

    /**
     * Returns null on failure after reporting the raw text.
     */
    public static UploadConfig getCacheState() {
        UploadConfig state = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionConfigKey);
            json = mmkv.decodeString(sourceShowCountKey, null);
            state = JSON.parseObject(json, UploadConfig.class);
        } catch (Exception e) {

            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringLookup.decodeText("");
            AdStatisticsReporter.reportObject(errorInfo);
        }

        return state;
    }
}
