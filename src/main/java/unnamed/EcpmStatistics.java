/*
 * Counts today's ad impressions, sums their eCPM and derives a daily ARPU figure, writing all of
 * it as JSON into MMKV after each record. reportLoaderEcpm drives the main path. getEcpmAsync
 * resolves the eCPM from the loader value or from two lookup tables, then recordEcpm adds it under
 * a write lock and notifies the ARPU callback when the figure changes. The tables are filled by
 * syncAdConfig from a remotely loaded config; when that load fails, the last successfully fetched
 * config cached in MMKV is used instead. One instance is shared through the holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * eCPM
 */
public class EcpmStatistics implements AdCountCallbackHolder {

    private static final String TAG = StringLookup.decodeText("");
    private static final String UNUSED_KEY = StringLookup.decodeText("");

    private static final String DATE_KEY = StringLookup.decodeText("");

    private static final String CACHE_KEY = StringLookup.decodeText("");

    private static final String JSON_CACHE_KEY = StringLookup.decodeText("");

    private final MMKV mmkv;

    /**
     * Maps a source type to a map from position id to an eCPM string. This table is consulted
     * first.
     */
    private final Map<String, Map<String, String>> positionEcpmMap = new HashMap<>();

    /**
     * Maps a position type to an eCPM string. It is the fallback when no per-position entry
     * exists.
     */
    private final Map<Integer, String> sourceEcpmMap = new HashMap<>();

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Impressions recorded for the day in lastRecordDate. recordEcpm resets it to zero on a new
     * day.
     */
    private int showCount = 0;

    private BigDecimal accumulatedEcpm;

    private BigDecimal dayArpu;

    /**
     * Formatted date of the last record, compared against today to detect a day change.
     */
    private String lastRecordDate;

    /**
     * Stays -1 until a config load succeeds. It is then set to 0, or to the current time if the
     * clock's hour and minute are both at least 12.
     */
    private long lastSyncTime = -1;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decodeText(""), Locale.getDefault());

    /**
     * Restores the counters from a cached JSON entry. Any value still null afterwards becomes
     * zero, so the arithmetic in recordEcpm never meets null.
     */
    private EcpmStatistics() {
        mmkv = KeyValueStore.getMmkv(StringLookup.decodeText(""));
        String cacheEcpmJson = mmkv.getString(StringLookup.decodeText(""), null);
        if (!TextUtils.isEmpty(cacheEcpmJson)) {
            EcpmCacheData cacheData = JSON.parseObject(cacheEcpmJson, EcpmCacheData.class);
            if (cacheData != null) {
                showCount = cacheData.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(cacheData.accumulatedEcpm);
                dayArpu = new BigDecimal(cacheData.accumulatedArpu);
                lastRecordDate = cacheData.cacheDayArpu;
            }
        }
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }

        if (dayArpu == null) {
            dayArpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportLoaderEcpm(AdLoader loader, AdCountCallbackHolder.ArpuCallback callback) {
        if (loader == null) {
            return;
        }
        // Passes the loader's position type, source type, position id and reported eCPM.
        reportEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(),
                loader.getEcpm(), callback);
    }

    private void reportEcpm(final int positionType, final String source, final String positionId,
                            double ecpm, final AdCountCallbackHolder.ArpuCallback callback) {
        // The resolved value is recorded under the position id together with the caller's ARPU
        // callback.
        getEcpmAsync(positionType, source, positionId, ecpm, decimal -> recordEcpm(positionId, callback, decimal));
    }

    /**
     * With isSync true, empty tables trigger a background refresh and return null, so calls made
     * before any config arrives get null.
     */
    public BigDecimal getEcpm(int positionType, String source, String positionId) {
        return queryCachedEcpm(positionType, source, positionId, true);
    }

    /**
     * A nonzero loader eCPM is used as is; for example, 15.5 becomes BigDecimal 15.5. A zero eCPM
     * is looked up in the tables with isSync false, and on a miss the config is loaded and the
     * lookup retried. If that still misses or the load fails, 0 is delivered.
     */
    public void getEcpmAsync(final int positionType, final String source, final String positionId,
                             double ecpm, final EcpmCallback callback) {
        if (ecpm == 0) {
            BigDecimal tempEcpm = queryCachedEcpm(positionType, source, positionId, false);
            if (tempEcpm != null) {
                callback.onEcpmReady(tempEcpm);
                return;
            }

            syncAdConfig(new ResultCallback7<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    BigDecimal tempEcpm = queryCachedEcpm(positionType, source, positionId, false);
                    if (tempEcpm != null) {
                        callback.onEcpmReady(tempEcpm);
                    } else {
                        callback.onEcpmReady(BigDecimal.valueOf(0L));
                    }
                }

                @Override
                public void onFail(String message) {
                    callback.onEcpmReady(BigDecimal.valueOf(0L));
                }
            });
        } else {
            callback.onEcpmReady(BigDecimal.valueOf(ecpm));
        }
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void cancel(AdCountCallbackHolder.ArpuCallback requestTag) {

    }

    private BigDecimal queryCachedEcpm(final int positionType, final String source,
                                       final String positionId, boolean isSync) {
        if (isSync && positionEcpmMap.isEmpty() && sourceEcpmMap.isEmpty()) {
            refreshConfig();
            return null;
        }

        long curTime = System.currentTimeMillis();
        // The daily refresh runs only when a sync has been recorded, TimeUtils reports a different
        // day, and both the hour and the minute are at least 12. For example, 13:05 does not
        // qualify because the minute is 5.
        if (lastSyncTime != -1
                && !TimeUtils.isSameDay(lastSyncTime, curTime)
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12
                && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
            refreshConfig();
        }

        // 查询advPositionId
        if (!positionEcpmMap.isEmpty() && positionEcpmMap.containsKey(source)) {
            Map<String, String> openMap = positionEcpmMap.get(source);
            if (openMap != null) {
                String result = openMap.get(positionId);
                if (result != null) {
                    return new BigDecimal(result);
                }
            }
        }

        if (!sourceEcpmMap.isEmpty() && sourceEcpmMap.containsKey(positionType)) {
            String result = sourceEcpmMap.get(positionType);
            if (result != null) {
                return new BigDecimal(result);
            }
        }

        return null;
    }

    /**
     * The write lock serializes updates to the counters and the persisted JSON.
     */
    private void recordEcpm(String advPositionId,
                            AdCountCallbackHolder.ArpuCallback loaderCallback, BigDecimal finalEcpm) {
        lock.writeLock().lock();
        try {
            LogUtils.logd(TAG, StringLookup.decodeText("") + advPositionId);
            LogUtils.logd(TAG, StringLookup.decodeText("") + finalEcpm);
            // A record on a new day, or the first record with no stored date, starts the count and
            // sums from zero.
            if (!isDateToday(lastRecordDate)) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                dayArpu = new BigDecimal(0);
            }

            LogUtils.logd(TAG, StringLookup.decodeText("") + showCount);
            LogUtils.logd(TAG, StringLookup.decodeText("") + accumulatedEcpm.toString());
            LogUtils.logd(TAG, StringLookup.decodeText("") + dayArpu.toString());

            ++showCount;
            accumulatedEcpm = accumulatedEcpm.add(finalEcpm);
            LogUtils.logd(TAG, StringLookup.decodeText("") + showCount);
            LogUtils.logd(TAG, StringLookup.decodeText("") + accumulatedEcpm.toString());

            // ARPU is the eCPM sum times 100 divided by 1000, kept to 3 decimals and rounded up.
            // For example, a sum of 12.3456 gives 1234.56 / 1000 = 1.23456, which rounds to 1.235.
            BigDecimal resultARPU = accumulatedEcpm
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG, StringLookup.decodeText("") + resultARPU.toString());
            // The callback fires only when the date stored under DATE_KEY is today and the new
            // ARPU differs from the previous one.
            if (isCacheDateToday()) {
                LogUtils.logd(TAG, StringLookup.decodeText(""));
                if (resultARPU.compareTo(dayArpu) != 0) {
                    LogUtils.logd(TAG, StringLookup.decodeText(""));
                    if (loaderCallback != null) {
                        loaderCallback.onArpuUpdated(resultARPU.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG, StringLookup.decodeText(""));
            }

            LogUtils.logd(TAG, StringLookup.decodeText(""));
            // The ARPU, count, sum and record date are saved on every call, whether or not the
            // callback fired.
            dayArpu = resultARPU;
            lastRecordDate = dateFormat.format(System.currentTimeMillis());
            String json = EcpmCacheData.toJson(showCount, accumulatedEcpm.toString(),
                    dayArpu.toString(), lastRecordDate);
            mmkv.putString(CACHE_KEY, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * When no date is stored yet, today's date is written and the check counts as today.
     */
    private boolean isCacheDateToday() {
        String cacheDate = mmkv.getString(DATE_KEY, null);

        if (TextUtils.isEmpty(cacheDate)) {
            mmkv.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }

        return cacheDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * An empty date counts as not today, which forces a reset in recordEcpm.
     */
    private boolean isDateToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Loads the config in the background with no result callback.
     */
    public void refreshConfig() {
        syncAdConfig(null);
    }

    private void syncAdConfig(final ResultCallback7<Integer> resultCallback) {
        AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadFlConfig(new ResultCallback7<FlConfigBean>() {
            @Override
            public void onSuccess(FlConfigBean data) {
                // A successful load fills the tables and caches the raw config JSON as the
                // fallback for later failures.
                applyConfig(data);
                mmkv.putString(StringLookup.decodeText(""), JSON.toJSONString(data));
                lastSyncTime = 0;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12
                        && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastSyncTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String reason) {
                // On failure the last cached config is applied instead. With none cached,
                // applyConfig(null) reports the failure.
                String json = mmkv.getString(StringLookup.decodeText(""), null);
                FlConfigBean data = null;
                if (!TextUtils.isEmpty(json)) {
                    data = JSON.parseObject(json, FlConfigBean.class);
                }

                if (data != null) {
                    applyConfig(data);
                    return;
                }

                applyConfig(null);
            }

            private void applyConfig(FlConfigBean data) {
                if (data == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(StringLookup.decodeText(""));
                    }

                    return;
                }
                if (data.positionEcpmList != null) {
                    // Copying into a ConcurrentSkipListSet iterates entries in natural order and
                    // drops entries that compare equal. For the same source and position id, the
                    // later entry's eCPM overwrites the earlier one, both here and across syncs.
                    ConcurrentSkipListSet<FlConfigBean.PositionEcpm> config = new ConcurrentSkipListSet<>(data.positionEcpmList);
                    for (FlConfigBean.PositionEcpm remoteAdConfig : config) {
                        if (remoteAdConfig != null && remoteAdConfig.sourceType != null) {
                            Map<String, String> openPositionEcpmMap;
                            String source = remoteAdConfig.sourceType;
                            if (positionEcpmMap.containsKey(source)) {
                                openPositionEcpmMap = positionEcpmMap.get(source);
                                if (openPositionEcpmMap == null) {
                                    openPositionEcpmMap = new HashMap<>();
                                    positionEcpmMap.put(source, openPositionEcpmMap);
                                }

                                if (!openPositionEcpmMap.containsKey(remoteAdConfig.positionId)) {
                                    openPositionEcpmMap.put(remoteAdConfig.positionId, remoteAdConfig.ecpm);
                                }
                            } else {
                                openPositionEcpmMap = new HashMap<>();
                                positionEcpmMap.put(source, openPositionEcpmMap);
                            }

                            openPositionEcpmMap.put(remoteAdConfig.positionId, remoteAdConfig.ecpm);
                        }

                    }
                }

                // Type entries never replace a key that is already present, so the first value
                // seen for a position type is kept across syncs.
                if (data.typeEcpmList != null) {
                    ConcurrentSkipListSet<FlConfigBean.TypeEcpm> parentConfigList = new ConcurrentSkipListSet<>(data.typeEcpmList);
                    for (FlConfigBean.TypeEcpm remoteParentAdConfig : parentConfigList) {
                        if (sourceEcpmMap.containsKey(remoteParentAdConfig.positionType)) {
                            continue;
                        }
                        sourceEcpmMap.put(remoteParentAdConfig.positionType, remoteParentAdConfig.ecpm);
                    }
                }

                if (resultCallback != null) {
                    resultCallback.onSuccess(200);
                }
            }
        });
    }

    public BigDecimal getDayArpu() {
        return dayArpu;
    }

    public interface EcpmCallback {
        void onEcpmReady(BigDecimal ecpm);
    }

    /**
     * JSON shape of the persisted counters. toJson is given the record date as its fourth value,
     * stored under cacheDayARPU, and the constructor reads it back into lastRecordDate.
     */
    public static class EcpmCacheData {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private EcpmCacheData() {
        }

        public static String toJson(int currentAdShowCount, String accumulatedEcpm, String accumulatedArpu, String cacheDayArpu) {
            EcpmCacheData data = new EcpmCacheData();
            data.currentAdShowCount = currentAdShowCount;
            data.accumulatedEcpm = accumulatedEcpm;
            data.accumulatedArpu = accumulatedArpu;
            data.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(data);
        }
    }

    /**
     * The JVM initializes this class, and so creates the instance, once and only on the first
     * access.
     */
    public static class InstanceHolder {
        private final static EcpmStatistics INSTANCE = new EcpmStatistics();

        private InstanceHolder() {
        }

        public static EcpmStatistics getInstance() {
            return INSTANCE;
        }
    }

    public static EcpmStatistics getInstance() {
        return EcpmStatistics.InstanceHolder.getInstance();
    }

}
