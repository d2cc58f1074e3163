/*
 * Counts ad load requests per position type and per ad source, plus calls per custom key, with
 * daily counters that restart when the day changes. Each counter holder is loaded from
 * AdConfigCache on first access and cached in a field. Its getter resets the day's maps whenever
 * the stored creation time is not today. recordLoad and recordKey increment through those getters
 * and save the holder back to AdConfigCache. The query methods use the same getters, so a read on
 * a new day also clears the in-memory counts, although that reset is only persisted by the next
 * record call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示次数统计
 */
public class AdStatistics {

    /**
     * 自定义位置统计
     */
    private AdConfigCache.AdPositionShowCount keyCounts = null;

    /** 展示位置统计 */
    private AdConfigCache.TypeShowCount positionCounts;
    /** 广告源展示统计 */
    private AdConfigCache.SourceShowCount sourceCounts;

    /**
     * Returns the live map of today's custom-key counts. When the stored creation time is not the
     * same day as now, per TimeUtils.isSameDay, the time moves to now and the map is replaced by
     * an empty one. A null map is also replaced, so callers never receive null.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCounts() {
        if (keyCounts == null) {
            keyCounts = AdConfigCache.getAdPositionShowCount();
        }
        long creationTime = keyCounts.creationTime;
        boolean sameDay = TimeUtils.isSameDay(System.currentTimeMillis(), creationTime);
        if (!sameDay) {
            keyCounts.creationTime = System.currentTimeMillis();
            keyCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        if (keyCounts.adPositionCurrentShowCountMap == null) {
            keyCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return keyCounts.adPositionCurrentShowCountMap;
    }

    /**
     * Uses the same lazy load and daily reset as getKeyCounts, but clears only
     * todaySourcesShowCountMap. It returns the whole holder so recordLoad can save it afterwards.
     */
    private AdConfigCache.SourceShowCount getSourceCounts() {
        if (sourceCounts == null) {
            sourceCounts = AdConfigCache.getSourceShowCount();
        }
        long creationTime = sourceCounts.creationTime;
        boolean sameDay = TimeUtils.isSameDay(System.currentTimeMillis(), creationTime);
        if (!sameDay) {
            sourceCounts.creationTime = System.currentTimeMillis();
            sourceCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        return sourceCounts;
    }

    /**
     * Clears both of today's position maps on a new day but keeps totalTypeShowCountMap, so
     * getPositionTotalCount keeps counting across days.
     */
    private AdConfigCache.TypeShowCount getPositionCounts() {
        if (positionCounts == null) {
            positionCounts = AdConfigCache.getTypeShowCount();
        }
        long creationTime = positionCounts.creationTime;
        boolean sameDay = TimeUtils.isSameDay(System.currentTimeMillis(), creationTime);
        if (!sameDay) {
            positionCounts.creationTime = System.currentTimeMillis();
            positionCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        return positionCounts;
    }

    public static AdStatistics getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM creates instance when this holder class is first initialised, which happens on the
     * first getInstance call and needs no locking.
     */
    public static class SingletonHolder {
        private static final AdStatistics instance = new AdStatistics();
        private SingletonHolder(){
        }
        public static AdStatistics getInstance(){
            return instance;
        }
    }

    private AdStatistics() {

    }

    /**
     * 获取总请求数
     */
    public int getTotalCount() {
        // Reads one entry of today's source map under a key built by StringLookup, the same
        // expression recordLoad uses for its running counter. It does not sum the map's entries.
        return getSourceCount(StringLookup.decodeText(""));
    }

    /**
     * 记录开始请求
     * 此方法会统计 广告位、广告源的请求次数
     * 在调用广告拉取开始时调用
     */
    public void recordLoad(AdLoader adLoader) {
        // Bumps up to three position counters for this type (today, today excluding one source
        // type, and all-time), then today's source counters when the loader has a source.
        int adPositionType = adLoader.getPositionType();

        AdConfigCache.TypeShowCount positionCounts = getPositionCounts();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = positionCounts.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeSource = positionCounts.todayTypeShowCountMapExcludeBingomobi;

        // Starting at 1 means the first request of the day stores 1; if 4 is stored, 5 is written
        // back.
        int newCount = 1;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(adPositionType)) {
            Integer oldCount = todayTypeShowCountMap.get(adPositionType);
            if (oldCount != null) {
                newCount = oldCount + 1;
            }
        }
        todayTypeShowCountMap.put(adPositionType, newCount);

        // 除特定广告源之外的请求数量
        if (adLoader.getSource() == null || !StringLookup.decodeText("").equals(adLoader.getSource().getSourceType())) {
            int excludeSourceCount = 1;
            if (!todayTypeShowCountMapExcludeSource.isEmpty() && todayTypeShowCountMapExcludeSource.containsKey(adPositionType)) {
                Integer oldCount = todayTypeShowCountMapExcludeSource.get(adPositionType);
                if (oldCount != null) {
                    excludeSourceCount = oldCount + 1;
                }
            }
            todayTypeShowCountMapExcludeSource.put(adPositionType, excludeSourceCount);
        }

        int totalCount = 1;
        // This map is never cleared by getPositionCounts, so its counts grow across days.
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = positionCounts.totalTypeShowCountMap;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(adPositionType)) {
            Integer oldCount = totalTypeShowCountMap.get(adPositionType);
            if (oldCount != null) {
                totalCount = oldCount + 1;
            }
        }
        totalTypeShowCountMap.put(adPositionType, totalCount);

        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText("") + newCount);
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText("") + totalCount);

        // One save stores all three position maps, after every update has been applied.
        AdConfigCache.saveTypeShowCount(positionCounts);

        AdSource source = adLoader.getSource();
        if (source != null) {
            String sourceType = source.getSourceType();

            AdConfigCache.SourceShowCount sourceCounts = getSourceCounts();
            ConcurrentHashMap<String, Integer> sourceCountSourcesShowCountMap = sourceCounts.todaySourcesShowCountMap;
            int currentSourceCount = 1;
            int totalSourceCount = 1;
            // On an empty map both counters stay at 1, and each key is then looked up on its own.
            if (!sourceCountSourcesShowCountMap.isEmpty()) {
                if (sourceCountSourcesShowCountMap.containsKey(sourceType)) {
                    Integer integer = sourceCountSourcesShowCountMap.get(sourceType);
                    if (integer != null) {
                        currentSourceCount = integer + 1;
                    }
                }

                if (sourceCountSourcesShowCountMap.containsKey(StringLookup.decodeText(""))) {
                    Integer total = sourceCountSourcesShowCountMap.get(StringLookup.decodeText(""));
                    if (total != null) {
                        totalSourceCount = total + 1;
                    }
                }
            }
            // Running counter across all source types, stored before the per-source entry and read
            // back by getTotalCount.
            sourceCountSourcesShowCountMap.put(StringLookup.decodeText(""), totalSourceCount);
            sourceCountSourcesShowCountMap.put(sourceType, currentSourceCount);
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + totalSourceCount);
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + sourceType + StringLookup.decodeText("") + currentSourceCount);

            AdConfigCache.saveSourceShowCount(sourceCounts);
        }
    }

    /**
     * 记录自定义key的调用次数
     * @param key 自定义key
     */
    public void recordKey(String key) {
        // Null keys are dropped, since ConcurrentHashMap rejects null keys with a
        // NullPointerException.
        if (key == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> keyCounts = getKeyCounts();
        int newCount = 1;
        if (!keyCounts.isEmpty() && keyCounts.containsKey(key)) {
            Integer oldCount = keyCounts.get(key);
            if (oldCount != null) {
                newCount = oldCount + 1;
            }
        }
        keyCounts.put(key, newCount);
        LogUtils.logi(StringLookup.decodeText(""), key + StringLookup.decodeText("") + newCount);
        // Saves the whole holder field, including a creation time that getKeyCounts may have just
        // reset.
        AdConfigCache.saveAdPositionShowCount(this.keyCounts);
    }

    /**
     * 获取当天广告位的请求数量
     * @param adPositionType 广告位类型
     */
    public int getPositionCount(int adPositionType) {
        // Returns today's count for the type, or 0 if the type has not loaded today.
        AdConfigCache.TypeShowCount positionCounts = getPositionCounts();

        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = positionCounts.todayTypeShowCountMap;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(adPositionType)) {
            Integer count = todayTypeShowCountMap.get(adPositionType);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

    /**
     * 获取当天广告位的请求数量，除去特定广告源的请求计数
     * @param adPositionType 广告位类型
     */
    public int getPositionSourceCount(int adPositionType) {
        // Same lookup as getPositionCount, but on the map that leaves out loads from the excluded
        // source type.
        AdConfigCache.TypeShowCount positionCounts = getPositionCounts();

        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = positionCounts.todayTypeShowCountMapExcludeBingomobi;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(adPositionType)) {
            Integer count = todayTypeShowCountMap.get(adPositionType);
            if (count != null) {
                return count;
            }
        }

        return 0;
    }

    /**
     * 获取当天广告源的请求数量
     */
    public int getSourceCount(String sourceType) {
        // Returns 0 for an unseen source type. On a non-empty map a null sourceType makes
        // containsKey throw NullPointerException.
        AdConfigCache.SourceShowCount sourceCounts = getSourceCounts();
        ConcurrentHashMap<String, Integer> sourcesShowCountMap = sourceCounts.todaySourcesShowCountMap;
        if (!sourcesShowCountMap.isEmpty() && sourcesShowCountMap.containsKey(sourceType)) {
            Integer count = sourcesShowCountMap.get(sourceType);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

    /**
     * 获取广告位总共的请求数
     */
    public int getPositionTotalCount(int positionType) {
        // All-time count from totalTypeShowCountMap, which has no daily reset.
        AdConfigCache.TypeShowCount positionCounts = getPositionCounts();

        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = positionCounts.totalTypeShowCountMap;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(positionType)) {
            Integer integer = totalTypeShowCountMap.get(positionType);
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }

    /**
     * 打印key的调用计数
     */
    public String dumpKeyCounts() {
        StringBuilder result = new StringBuilder();
        ConcurrentHashMap<String, Integer> keyCounts = getKeyCounts();

        // Each entry becomes the key, a StringLookup separator and the value, followed by two
        // newlines. An entry whose value reads as null is skipped, and no keys today gives an
        // empty string.
        for (String key : ((AbstractMap<String, Integer>) keyCounts).keySet()) {
            Integer value = keyCounts.get(key);
            if (value != null) {
                result.append(key).append(StringLookup.decodeText("")).append(value).append("\n").append("\n");
            }
        }
        return result.toString();
    }

    public int getKeyCount(String key) {
        // Returns 0 when the key has not been recorded today; this call can also trigger the daily
        // reset.
        ConcurrentHashMap<String, Integer> keyCounts = getKeyCounts();
        if (!keyCounts.isEmpty() && keyCounts.containsKey(key)) {
            Integer integer = keyCounts.get(key);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }
}
