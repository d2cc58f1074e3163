/*
 * Builds the loader structure for one ad position request. createLoaderChain walks two config
 * lists. Each bid config becomes a member of a single comparison strategy: AdFillStrategy when
 * need is true, otherwise NormalStratify. Each ordinary ad config becomes part of a linked list of
 * AdChainLoader nodes, one node per run of equal priority, with every node using that strategy as
 * its callback. Both lists send each item through loadItemLoader, which resolves the platform's
 * AdSource and builds a loader through createAdLoader's fallback steps. LimitChecker's total,
 * position and platform caps are then checked in that order.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds only static factory methods and the nested LimitChecker; no state is kept between calls.
 */
public class LoaderFactory {

    /**
     * Asks AdLoaderFactory2 first and AdComponentLoaderFactory second, returning the first
     * non-null loader. When both yield null, a FailingAdLoader is returned, so the result is never
     * null and callers detect failure with instanceof, as loadItemLoader does.
     */
    public static AdLoader createAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem configItem,
                                     IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        AdLoader adLoader = AdLoaderFactory2.createAdLoader(context, ad, configItem, adListener, adWorkerParams, posId);
        if (adLoader != null) {
            return adLoader;
        }
        adLoader = AdComponentLoaderFactory.createLoader(context, ad, configItem, adListener, adWorkerParams, posId);
        if (adLoader != null) {
            return adLoader;
        }
        return new FailingAdLoader(context, ad, configItem, adListener, adWorkerParams, posId);
    }


    /**
     * Returns the head of the priority chain, or null when neither list produced a usable loader.
     * need selects preload mode: CacheAdLoader nodes with AdFillStrategy, dropping loaders without
     * preload support; otherwise AdShowHandler nodes with NormalStratify. The bid loop must run
     * first because each chain node is handed the strategy reference when it is created.
     */
    public static AdLoaderGroup createLoaderChain(String sessionId, boolean need, Context context, AdWorker adWorker, String posId, PositionConfigBean positionConfigItems, IAdListener adListener, AdWorkerParams adWorkerParams, SceneAdRequest sceneAdRequest, long requestConfigTimeCost) {
        //广告位类型
        final int adPositionType = positionConfigItems.getAdPositionType();
        // Cache expiry and timeout come from the global config for this position type and are
        // shared by every loader, strategy and node built below.
        final GlobalConfigBean.PositionConfig positionConfig = AdConfigManager3.getInstance().getConfig(adPositionType);
        final int cacheExpireTime = positionConfig.cacheExpireTime;
        final int timeout = positionConfig.timeout;

        // Bid configs feed the comparison strategy and ad configs form the priority chain; both
        // are iterated with for-each, so neither list may be null.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigItems.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigItems.getAdConfig();



        //预加载，缓存加载链
        AdFillStrategy fillStrategy = null;
        //系统链，显示链
        NormalStratify normalStratify = null;

        //前置对比竞价广告
        for (PositionConfigBean.PositionConfigItem adConfigItem : bidConfigs) {
            // A null loader means the platform was unknown or loader creation fell back to
            // failure; loadItemLoader has already reported which, so the item is only logged and
            // skipped.
            final AdLoader adLoader = loadItemLoader(sessionId, context, adConfigItem, adListener, adWorkerParams, sceneAdRequest, requestConfigTimeCost, posId, adWorker, cacheExpireTime);
            if (adLoader == null) {
                String adPlatform = adConfigItem.getAdPlatform();
                LogUtils.loge(null, StringLookup.decodeText("") + adPlatform);
                LogUtils.loge(null, adPlatform + StringLookup.decodeText(""));
                continue;
            }

            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), adConfigItem.getAdId());
            // The three caps are checked in a fixed order and the first hit wins, reporting result
            // code 1, 2 or 3 on the loader's statistics bean before the item is skipped.
            LimitChecker limitChecker = new LimitChecker();
            //全球限流
            if (limitChecker.isTotalLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }
            //位置限流
            if (limitChecker.isPositionLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }
            //平台限流
            if (limitChecker.isPlatformLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }

            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            // Only loaders that can compute an eCPM join a strategy; any other loader is dropped
            // from the bid list with no log or report.
            if (adLoader.isSupportCalculateECPM()) {
                AdShowParam showParam = new AdShowParam();
                showParam.setWorker(adWorker);
                // The showParam is built on every pass but only used when the strategy is first
                // created, so later items' params are discarded.
                showParam.setPriority(0);
                showParam.setPosId(posId);
                showParam.setListener(adListener);
                showParam.setContext(context);
                showParam.setParams(adWorkerParams);

                showParam.setStrategyId(positionConfigItems.getStgId());
                showParam.setAdPositionType(adPositionType);
                showParam.setSessionId(sessionId);

                // In preload mode a loader without preload support is only logged; it joins
                // neither strategy.
                if (need) {
                    if (!adLoader.isSupportPreLoad()) {
                        //不支持预加载，不执行竞价对比
                        LogUtils.loge(null, StringLookup.decodeText("") + adConfigItem.getAdPlatform());
                    }else {
                        //预加载对比加载器
                        if (fillStrategy == null) {
                            // The strategy is created lazily on the first eligible bid item, so it
                            // stays null when none qualifies, which the fallback after the chain
                            // loop depends on.
                            fillStrategy = new AdFillStrategy(showParam);
                            fillStrategy.setTimeout(timeout);
                        }
                        fillStrategy.appendLoader(adLoader);
                        // Each loader stores the strategy's best-waiting value as read right after
                        // its own append.
                        adLoader.getStatisticsAdBean().setStratifyBestWaiting(fillStrategy.getBestWaiting());
                    }
                } else {
                    if (normalStratify == null) {
                        normalStratify = new NormalStratify(showParam);
                        normalStratify.setTimeout(timeout);
                    }
                    normalStratify.appendLoader(adLoader);
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(normalStratify.getBestWaiting());
                }
            }

        }

        //链的头部结点
        AdChainLoader chainHead = null;
        //链的尾部结点
        AdChainLoader lastChain = null;
        //上一个item的优先级
        int lastPriority = -1;
        //循环计入广告链中
        for (PositionConfigBean.PositionConfigItem adConfigItem : adConfig) {
            // In fill-high-eCPM mode an item whose third-party eCPM does not exceed the worker's
            // lowest eCPM is skipped before any loader is built; e.g. lowest 50.0 and item 50.0
            // skips, item 50.1 proceeds. A null on either side disables this filter for the item.
            final Double ecmp = adConfigItem.getThirdEcpm();
            if (adWorker.isFillHighEcpmMode() && adWorker.getLowestEcmp() != null && ecmp != null && adWorker.getLowestEcmp() >= ecmp) {
                //填充模式下，ecpm不高于已有最低ecpm的配置跳过
                continue;
            }

            final AdLoader adLoader = loadItemLoader(sessionId, context, adConfigItem, adListener, adWorkerParams, sceneAdRequest, requestConfigTimeCost, posId, adWorker, cacheExpireTime);
            if (adLoader == null) {
                LogUtils.loge(null, StringLookup.decodeText("") + adConfigItem.getAdPlatform());
                continue;
            }
            // Unlike the bid loop, a loader lacking preload support in preload mode is skipped
            // here before the limit checks, so no limit result is reported for it.
            if (need) {
                if (!adLoader.isSupportPreLoad()) {
                    LogUtils.loge(null, StringLookup.decodeText("") + adConfigItem.getAdPlatform());
                    continue;
                }
            }

            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), adConfigItem.getAdId());
            // Same cap order and result codes 1 to 3 as in the bid loop.
            LimitChecker limitChecker = new LimitChecker();
            //全球限流
            if (limitChecker.isTotalLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }
            //位置限流
            if (limitChecker.isPositionLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }
            //平台限流
            if (limitChecker.isPlatformLimitReached(adConfigItem)) {
                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                continue;
            }

            // Show counting starts off and is switched on only when the item has a record key, the
            // position has a real eCPM limit and the item's eCPM reaches it.
            adLoader.setNeedRecordShowCount(false);
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            String recordShowCountKey = adConfigItem.getRecordShowCountKey();
            if (recordShowCountKey == null) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            } else {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + recordShowCountKey);

                //获取ecpm限制的值
                int ecpmLimit = positionConfigItems.getEcpmLimit();
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + ecpmLimit);
                // Integer.MAX_VALUE acts as the no-limit marker: the item goes on without show
                // counting.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    //直接放行
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                } else {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + ecmp);
                    if (ecmp != null) {
                        // E.g. limit 30 with eCPM 30.0 enters the show-count check, while 29.9
                        // passes without counting; a null eCPM also passes uncounted.
                        if (ecmp >= ecpmLimit) {
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            //获取广告位的可以展示的最大值
                            int maxShowCount = adConfigItem.getMaxShowCount();
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + maxShowCount);

                            // The stored count for this key is compared with the item's maximum;
                            // e.g. max 3 with count 3 rejects with result code 4, while count 2
                            // lets the item through.
                            int keyCount = AdStatistics.getInstance().getKeyCount(recordShowCountKey);
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") +keyCount);

                            //需要本次统计记录后 加1
                            adLoader.setNeedRecordShowCount(true);
                            if (keyCount >= maxShowCount) {
                                AdStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                                continue;
                            }
                        } else {
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));

                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        }
                    } else {
                        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    }
                }
            }

            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            // Consecutive kept items with the same priority share one chain node, and a priority
            // change opens a new node linked after the last. Grouping follows list order, so
            // priorities 1,1,2,1 give three nodes, not two.
            final int priority = adConfigItem.getPriorityS();
            AdChainLoader adChainLoader;
            if (lastPriority != priority) {
                AdShowParam showParam = new AdShowParam();
                showParam.setWorker(adWorker);
                showParam.setPriority(priority);
                showParam.setPosId(posId);
                showParam.setListener(adListener);
                showParam.setContext(context);
                showParam.setParams(adWorkerParams);

                showParam.setStrategyId(positionConfigItems.getStgId());
                showParam.setSessionId(sessionId);
                showParam.setAdPositionType(adPositionType);

                if (need) {
                    // The node type matches the strategy built for the same mode, so its callback
                    // is the strategy from the bid loop, which is null when no bid item qualified.
                    adChainLoader = new CacheAdLoader(showParam);
                    adChainLoader.setCallback(fillStrategy);
                    adChainLoader.setTimeout(timeout);
                } else {
                    adChainLoader = new AdShowHandler(showParam);
                    adChainLoader.setCallback(normalStratify);
                    adChainLoader.setTimeout(timeout);
                }

                // The first node becomes the head; later ones are linked from lastChain, which
                // already holds the previous node.
                if (chainHead == null) {
                    chainHead = adChainLoader;
                } else {
                    lastChain.setNextChain(adChainLoader);
                }
            } else {
                // Same priority as the previous kept item, so its node is reused; lastPriority
                // starts at -1 so the first item with any other priority opens a node.
                adChainLoader = lastChain;
            }

            adChainLoader.appendLoader(adLoader);
            // As in the bid loop, the loader stores best-waiting as read right after its own
            // append.
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(adChainLoader.getBestWaiting());
            // lastPriority moves only for items that reached the chain, so skipped items in
            // between do not split a run of equal priorities.
            lastPriority = priority;
            lastChain = adChainLoader;
        }
        // Without a chain node, a strategy built in the bid loop would be unreachable, so a bare
        // priority-0 node is created just to carry it as callback. For a given need value only the
        // matching strategy can be non-null, so the inner check always finds it.
        if (chainHead == null && (fillStrategy != null || normalStratify != null)) {
            //有竞价对比但没有链时，补一个链挂上对比回调
            //case : adConfig为空，但是对比了竞价
            AdShowParam showParam = new AdShowParam();
            showParam.setWorker(adWorker);
            showParam.setPriority(0);
            showParam.setPosId(posId);
            showParam.setListener(adListener);
            showParam.setContext(context);
            showParam.setParams(adWorkerParams);

            showParam.setStrategyId(positionConfigItems.getStgId());
            showParam.setSessionId(sessionId);
            showParam.setAdPositionType(adPositionType);

            if (need) {
                if (fillStrategy != null) {
                    chainHead = new CacheAdLoader(showParam);
                    chainHead.setCallback(fillStrategy);
                }
            } else {
                if (normalStratify != null) {
                    chainHead = new AdShowHandler(showParam);
                    chainHead.setCallback(normalStratify);
                }
            }
        }
        // Null when both lists yielded nothing usable, so callers must handle a missing chain.
        return chainHead;
    }

    /**
     * Returns a configured loader or null. Null comes from two cases, each reported once: an
     * unknown platform, reported with code 501 through a FailingAdLoader wrapped around an
     * UnknownAdSource to obtain a statistics bean, and a factory fallback to FailingAdLoader,
     * reported with code 502.
     */
    private static AdLoader loadItemLoader(String sessionId, Context context, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, SceneAdRequest sceneAdRequest, long requestConfigTimeCost, String posId, AdWorker adWorker, int cacheExpireTime) {
        String adPlatform = adConfigItem.getAdPlatform();
        // The platform name is resolved through the AdSourceManager instance obtained with the SDK
        // params; null means no source is registered under that name.
        AdSource adSource = AdSourceManager.getInstance(SceneAdSdk.getParams()).getAdSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, StringLookup.decodeText("") + adPlatform);
            UnknownAdSource unknownSource = new UnknownAdSource(adPlatform);
            //上报未加载的平台
            AdStatisticsReporter.reportSourceRequest(new FailingAdLoader(context, unknownSource, adConfigItem, adListener, adWorkerParams, posId).getStatisticsAdBean(), 501, StringLookup.decodeText(""));
            return null;
        }

        // createAdLoader never returns null, so these setters run on every result, including a
        // FailingAdLoader; because the bean gets the session id before the check below, the 502
        // report carries it.
        final AdLoader adLoader = createAdLoader(context, adSource, adConfigItem, adListener, adWorkerParams, posId);
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestConfigTimeCost);

        adLoader.setTargetWorker(adWorker);

        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(cacheExpireTime);

        adLoader.getStatisticsAdBean().setSessionId(sessionId);

        if (adLoader instanceof FailingAdLoader) {
            AdStatisticsReporter.reportSourceRequest(adLoader.getStatisticsAdBean(), 502, StringLookup.decodeText(""));
            return null;
        }

        return adLoader;
    }


    /**
     * Three independent cap checks that read the shared AdShowLimit config and AdStatistics
     * counters. Each returns false when the config or its platform section is absent, and treats a
     * limit of zero or less as no limit.
     */
    public static class LimitChecker {
        /**
         * Private, yet the enclosing factory can still instantiate it because it is a nested
         * class.
         */
        private LimitChecker() {
        }
        /**
         * @return true 达到限制, false, 未达到限制
         */
        public boolean isPositionLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            String platform = item.getAdPlatform();
            int adPositionType = item.getAdPositionType();
            // Items whose platform equals the name from StringLookup are exempt from the position
            // cap.
            if (platform.equals(StringLookup.decodeText(""))) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                return false;
            }

            //平台(渠道) + 广告类型 限流
            GlobalConfigBean.AdShowLimit adShowLimit = AdConfigManager3.getInstance().getAdShowLimit();
            if (adShowLimit == null) {
                return false;
            }

            GlobalConfigBean.AdShowLimit.PlatformLimitConfig platformLimitConfig = adShowLimit.getPlatformLimitConfig();
            if (platformLimitConfig == null) {
                return false;
            }

            // Position limits apply only when enabled, although the platform section must also be
            // present to reach this point.
            if (!adShowLimit.isPositionLimitEnabled()) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                return false;
            }

            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            final AdStatistics adStatistics = AdStatistics.getInstance();
            // The count is looked up by position type alone, across all platforms.
            int adCount = adStatistics.getPositionSourceCount(adPositionType);
            Map<Integer, Integer> limitMap = adShowLimit.getPositionLimits();

            // No map entry, a null entry or a limit of zero or less means no cap; e.g. limit 5
            // with count 5 returns true, count 4 returns false.
            final boolean contains = limitMap.containsKey(adPositionType);
            if (contains) {
                Integer positionLimit = limitMap.get(adPositionType);
                if (positionLimit != null) {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText("") + positionLimit);
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText("") + adCount);
                    if(positionLimit > 0){
                        if(adCount >= positionLimit){
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            return true;
                        }else{
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText(""));
                        }
                    }
                }
            } else {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + adPositionType + StringLookup.decodeText(""));
            }
            return false;
        }

        /**
         * @return true 达到限制, false, 未达到限制
         */
        public boolean isTotalLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));

            String platform = item.getAdPlatform();
            // Items whose platform equals the name from StringLookup are exempt from the total
            // cap.
            if (platform.equals(StringLookup.decodeText(""))) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                return false;
            }

            //平台 + 广告类型 限流
            GlobalConfigBean.AdShowLimit adShowLimit = AdConfigManager3.getInstance().getAdShowLimit();
            if (adShowLimit == null) {
                return false;
            }


            GlobalConfigBean.AdShowLimit.PlatformLimitConfig platformLimitConfig = adShowLimit.getPlatformLimitConfig();
            if (platformLimitConfig == null) {
                return false;
            }

            //全量限流
            int totalLimit = platformLimitConfig.totalLimit;
            // The total count minus one named source's count is compared with the limit, so that
            // source's requests do not use up the total; e.g. total 120, source 20, limit 100
            // gives 100 and returns true.
            if (totalLimit > 0) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + totalLimit);

                final AdStatistics adStatistics = AdStatistics.getInstance();
                int totalCount = adStatistics.getTotalCount();
                int sourceCount = adStatistics.getSourceCount(StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + totalCount);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + sourceCount);
                final int count = totalCount - sourceCount;
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + count);
                if (count >= totalLimit) {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    return true;
                }else{
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                }
            } else {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            }
            return false;
        }

        /**
         * @return true 达到限制, false, 未达到限制
         */
        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            String platform = item.getAdPlatform();
            //平台 + 广告类型 限流
            GlobalConfigBean.AdShowLimit adShowLimit = AdConfigManager3.getInstance().getAdShowLimit();
            if (adShowLimit == null) {
                return false;
            }

            GlobalConfigBean.AdShowLimit.PlatformLimitConfig platformLimitConfig = adShowLimit.getPlatformLimitConfig();
            if (platformLimitConfig == null) {
                return false;
            }
            //单独渠道限流
            int limit = -1;
            //按平台名找出对应的单独限流配置序号
            int platformIndex;
            // Maps the platform name to a limit slot 0 to 3 by switching on hashCode and then
            // confirming with equals, so a hash collision cannot pick a slot for the wrong name;
            // slot numbers do not follow case order.
            switch (platform.hashCode()) {
                case 67034:
                    platformIndex = platform.equals(StringLookup.decodeText("")) ? 0 : -1;
                    break;
                case 70423:
                    platformIndex = platform.equals(StringLookup.decodeText("")) ? 1 : -1;
                    break;
                case 93498907:
                    platformIndex = platform.equals(StringLookup.decodeText("")) ? 3 : -1;
                    break;
                case 1202078029:
                    platformIndex = platform.equals(StringLookup.decodeText("")) ? 2 : -1;
                    break;
                default:
                    platformIndex = -1;
                    break;
            }
            // The slot picks the matching platformLimit field; an unmatched platform keeps limit
            // -1 and is never capped.
            switch (platformIndex) {
                case 0:
                    limit = platformLimitConfig.platformLimit0;
                    break;
                case 1:
                    limit = platformLimitConfig.platformLimit1;
                    break;
                case 2:
                    limit = platformLimitConfig.platformLimit2;
                    break;
                case 3:
                    limit = platformLimitConfig.platformLimit3;
                    break;
                default:
                    //未知不拦截
                    break;
            }

            // E.g. limit 10 with a recorded source count of 10 for this platform returns true, and
            // 9 returns false.
            if (limit > 0) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + platform + StringLookup.decodeText("") + limit);
                final AdStatistics adStatistics = AdStatistics.getInstance();
                int sourceCount = adStatistics.getSourceCount(platform);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + sourceCount);
                if (sourceCount >= limit) {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + platform + StringLookup.decodeText(""));
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    return true;
                } else {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + platform + StringLookup.decodeText(""));
                }
            } else {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
            }
            return false;
        }
    }
}
