/*
 * Holds the process-wide ad configuration as a single shared instance: a product-id to position-id
 * mapping, global prices and limits, per-position configs, and upload sampling rules. init starts
 * the global and upload-config requests, fills the local mapping from cache or a bundled asset,
 * and three seconds later requests the remote mapping on the main handler. Lookups read the remote
 * mapping when it has entries and the local one otherwise, under a read-write lock that guards
 * both maps. Getters that read config re-request the global and upload configs once twelve hours
 * have passed since the last successful load.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置管理
 */
public class AdConfigManager3 {

    /**
     * Private, so the holder's instance is the only one created.
     */
    private AdConfigManager3() {
    }

    /**
     * The JVM initializes this nested class only on the first getInstance call, and does so once
     * under its own lock, so concurrent first calls still share one instance.
     */
    public static class SingletonHolder {
        private static final AdConfigManager3 instance = new AdConfigManager3();

        private SingletonHolder() {
        }

        public static AdConfigManager3 getInstance() {
            return instance;
        }
    }

    public static AdConfigManager3 getInstance() {
        return SingletonHolder.getInstance();
    }
    
    /**
     * Guards remotePosIdMap and localPosIdMap; the remote-mapping callback and the asset loader
     * write, while getPosId and containsPosId read.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 远程配置的广告商产品id到广告位id的映射
     */
    private final Map<String, String> remotePosIdMap = new HashMap<>();
    /** 本地配置的广告产品id到广告位id的映射 */
    private final Map<String, String> localPosIdMap = new HashMap<>();
    /**
     * Set from the global config's price strings; the getters fall back to 1 while these are null.
     */
    private BigDecimal winPrice;
    private BigDecimal lossPrice;

    /**
     * Null until loadBidType finds its ad-source config; getBidType reports 1 meanwhile.
     */
    private Integer bidType;
    /**
     * elapsedRealtime of the last successful global or upload-config load; failures leave it
     * unchanged, so each later staleness check keeps requesting until one succeeds.
     */
    private long lastLoadTime;
    private String projectId;
    /**
     * Keyed by each PositionConfig's OooO0OO value; entries are added or overwritten, never
     * removed.
     */
    private final Map<Integer, GlobalConfigBean.PositionConfig> configMap = new HashMap<>();

    /**
     * 需要上传的广告位配置
     */
    public List<String> allowedPosIds;

    /**
     * 上传比例
     */
    public int showRate = 100;

    /**
     * AdSourceConfigManager is initialized before requestConfigs, whose success path reloads it;
     * the cached mapping is read synchronously here, before the delayed remote request can merge
     * into the remote map.
     */
    public void init() {
        AdSourceConfigManager.initialize();
        requestConfigs();

        loadCachedPosIds();

        // 统计
        EcpmStatistics.getInstance().refreshConfig();

        // The remote mapping request runs 3000 ms later on the main handler.
        MainHandler.postMainDelayed(this::requestPosIds, 3000L);
    }

    /**
     * 广告位展示上传控制
     *
     * @param posId 广告位ID
     * @return true:允许上传，false:不允许上传
     */
    public boolean shouldShow(String posId) {
        // Twelve hours is 43,200,000 ms; the request is asynchronous, so this call still decides
        // with the current allow list and rate.
        if (SystemClock.elapsedRealtime() - lastLoadTime > 12 * 60 * 60 * 1000L ) {
            requestConfigs();
        }
        // Positions in the allow list pass regardless of the sampling rate.
        if (allowedPosIds != null && allowedPosIds.contains(posId)) {
            LogUtils.logd(AdStatisticsReporter.TAG, posId + StringLookup.decodeText(""));
            return true;
        }

        Random random = new Random();
        // nextInt(99) yields 0 to 98, so with showRate 30 the values 0 to 29 pass, 30 of 99
        // outcomes, and any showRate of 99 or more passes every time.
        int result = random.nextInt(99); // 产生0-98的随机数
        System.out.println(result);

        LogUtils.logd(AdStatisticsReporter.TAG, posId + StringLookup.decodeText("") + showRate);
        if (result < showRate) {
            LogUtils.logd(AdStatisticsReporter.TAG, posId + StringLookup.decodeText(""));
            return true;
        } else {
            LogUtils.logd(AdStatisticsReporter.TAG, posId + StringLookup.decodeText(""));
            return false;
        }
    }

    /**
     * Returns the input itself when the chosen map lacks the key or maps it to null or empty.
     * Example: remote map {p1 -> 900} gives 900 for p1 and p2 for p2 even if the local map has p2,
     * because a non-empty remote map replaces the local one entirely.
     */
    public String getPosId(String posId) {
        try {
            lock.readLock().lock();
            Map<String, String> sourceMap = localPosIdMap;
            if (remotePosIdMap != null && !remotePosIdMap.isEmpty()) {
                sourceMap = remotePosIdMap;
            }
            if (sourceMap != null && sourceMap.containsKey(posId)) {
                String result = sourceMap.get(posId);
                if (TextUtils.isEmpty(result)) {
                    return posId;
                }
                return result;
            }
            return posId;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Null until a global config has been parsed from the network or from cache.
     */
    public GlobalConfigBean.AdShowLimit getAdShowLimit() {
        if (SystemClock.elapsedRealtime() - lastLoadTime > 12 * 60 * 60 * 1000L ) {
            requestConfigs();
        }
        return adShowLimit;
    }

    /**
     * Loaded lazily and retried on every call while it is still null.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }

    /**
     * The default of 1 is stored, so a later config parse overwrites it.
     */
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1);
        }
        return lossPrice;
    }

    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1);
        }
        return winPrice;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Reports start and finish times and a result code of 0 or -1 through AdStatisticsReporter; an
     * empty success list returns early, changing neither the maps nor the statistics.
     */
    private void requestPosIds() {
        StatisticsAdBean adBean = new StatisticsAdBean();
        adBean.setStartRequestTime(SystemClock.uptimeMillis());

        AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadProdIdMappings(new ResultCallback7<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> positionIdBeans) {
                if (positionIdBeans.isEmpty()) {
                    return;
                }

                // 广告位配置请求成功
                adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                adBean.setConfigResultCode(0);
                AdStatisticsReporter.reportConfigResult(adBean);
                try {
                    lock.writeLock().lock();
                    // Entries merge into the remote map, so product ids absent from this response
                    // keep earlier values, and a duplicate id keeps the last position id in the
                    // list.
                    for (int i = 0; i < positionIdBeans.size(); i++) {
                        AdProdID2PosAdIDBean bean = positionIdBeans.get(i);
                        remotePosIdMap.put(bean.productID, bean.positionId);
                    }
                    // Once remote data exists the local map is cleared and the remote map cached,
                    // so the next init's loadCachedPosIds starts from it.
                    if (!remotePosIdMap.isEmpty()) {
                        localPosIdMap.clear();
                        AdConfigCache.saveSourceMap(remotePosIdMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String errMsg) {
                adBean.setConfigResultCode(-1);
                adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportConfigResult(adBean);
            }
        });
    }

    /***
     * 加载默认配置的广告商产品
     */
    private void loadCachedPosIds() {
        // A non-empty cached mapping wins; the bundled asset is read only when the cache is null
        // or empty, and that read is handed to MainHandler.execute2.
        Map<String, String> sourceMap = AdConfigCache.getSourceMap();
        if (sourceMap != null && !sourceMap.isEmpty()) {
            localPosIdMap.putAll(sourceMap);
            return;
        }
        MainHandler.execute2(this::loadAssetPosIds);
    }

    /**
     * 远程配置为空时，默认缓存一份配置（第一次安装，或者没有缓存）
     */
    private void loadAssetPosIds() {
        // The asset text is parsed as a JSON array of mapping beans; a parse failure leaves
        // defAdInfos null, so the map is untouched.
        String content = ResourceUtils.readAssets2String(StringLookup.decodeText(""));
        if (content != null) {
            List<AdProdID2PosAdIDBean> defAdInfos = null;
            try {
                defAdInfos = JSON.parseArray(content, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (defAdInfos != null) {
                //持有lock
                try {
                    // Written under the write lock because getPosId and containsPosId read the
                    // same map under the read lock.
                    lock.writeLock().lock();

                    for (int i = 0; i < defAdInfos.size(); i++) {
                        AdProdID2PosAdIDBean bean = defAdInfos.get(i);
                        localPosIdMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Replaced on every parsed global config, with null when that config carries no limit.
     */
    private GlobalConfigBean.AdShowLimit adShowLimit;

    /**
     * Issues two independent asynchronous requests; on failure each falls back to its cached copy,
     * and only successes update the cache and lastLoadTime.
     */
    private void requestConfigs() {
        AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadGlobalConfig(new ResultCallback7<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean result) {
                // 解析配置
                parseGlobalConfig(result);
                // 缓存结果
                AdConfigCache.saveGlobalConfig(result);
                lastLoadTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onFail(String errMsg) {
                GlobalConfigBean config = AdConfigCache.getGlobalConfig();
                parseGlobalConfig(config);
            }
        });

        AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadRemoteConfig(new ResultCallback7<UploadConfig>() {
            @Override
            public void onSuccess(UploadConfig uploadConfig) {
                applyRemoteConfig(uploadConfig);
                AdConfigCache.saveCacheState(uploadConfig);
                lastLoadTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onFail(String errMsg) {
                UploadConfig config = AdConfigCache.getCacheState();
                applyRemoteConfig(config);
            }
        });
    }

    /**
     * A null config, meaning no response and no cache, resets to an empty allow list and rate 100;
     * a config with a null uploadRate keeps its list with rate 100, and allowedPosIds stays null
     * if uploadMissPosition is.
     */
    private void applyRemoteConfig(UploadConfig uploadConfig) {
        if (uploadConfig != null) {
            allowedPosIds = uploadConfig.uploadMissPosition;
            showRate = uploadConfig.uploadRate == null ? 100 : uploadConfig.uploadRate;
        } else {
            allowedPosIds = new ArrayList<>();
            showRate = 100;
        }
    }

    /**
     * A null config changes nothing, so previous values remain; price parse failures are
     * swallowed, and if winPrice parses but lossPrice does not, only winPrice changes.
     */
    private void parseGlobalConfig(GlobalConfigBean result) {
        if (result == null) {
            return;
        }

        adShowLimit = result.adShowLimitConfig;
        try {
            winPrice = new BigDecimal(result.winPrice);
            lossPrice = new BigDecimal(result.lossPrice);
        } catch (Exception e) {
        }
        String appSourceConfig = result.appSourceConfig;
        projectId = result.projectId;
        // Only a non-empty source-config string saves, reloads the ad sources and rereads the bid
        // type; exceptions from loading sources or the bid type are ignored.
        if (!TextUtils.isEmpty(appSourceConfig)) {
            AdConfigCache.saveEncryptedAdSources(appSourceConfig);
            // 数据已更新，重新加载广告源
            AdSourceConfigManager.reload();
            try {
                AdSourceManager.requireInstance().loadSourcesFromConfig();
                loadBidType();
            } catch (Exception ignored) {
            }
        }
        List<GlobalConfigBean.PositionConfig> configs = result.configs;
        if (configs != null && !configs.isEmpty()) {
            for (GlobalConfigBean.PositionConfig config : result.configs) {
                configMap.put(config.OooO0OO, config);
            }
        }
    }

    /**
     * Chooses its map exactly as getPosId does, so a non-empty remote map hides the local one.
     */
    public boolean containsPosId(String key) {
        try {
            lock.readLock().lock();
            Map<String, String> sourceMap = localPosIdMap;
            if (remotePosIdMap != null && !remotePosIdMap.isEmpty()) {
                sourceMap = remotePosIdMap;
            }
            return sourceMap != null && sourceMap.containsKey(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 读取bid_type
     */
    private void loadBidType() {
        // When the named ad-source config is missing, bidType keeps its earlier value.
        AdSourceIDConfig aut = AdSourceConfigManager.getInstance().getConfig(StringLookup.decodeText(""));
        if (aut != null) {
            bidType = aut.bidType;
        }
    }
    
    /**
     * Unknown ids get the value from PositionConfig.OooO00o() instead of null.
     */
    public GlobalConfigBean.PositionConfig getConfig(int id) {
        if (configMap.containsKey(id)) {
            return configMap.get(id);
        }
        return GlobalConfigBean.PositionConfig.OooO00o();
    }
}
