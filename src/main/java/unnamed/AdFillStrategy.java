/*
 * Fills an ad cache rather than showing ads. The constructor builds a log prefix that names the
 * worker's current fill mode. In high-eCPM fill mode, loads are not counted when they succeed:
 * only a bid winner priced above the worker's lowest eCPM is counted and pooled. In every other
 * mode, each winner goes straight into the pool under normalCacheKey.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * cache广告填充策略
 *
 */
public class AdFillStrategy extends BaseStratifyAdLoaderGroup {

    public AdFillStrategy(AdShowParam config) {
        super(config);

        // This default prefix is replaced only in the high-eCPM pool branch.
        String prefixName = StringLookup.decodeText("");
        String fillStrategyName;
        // The mode flags are checked in this order and the first true one wins, so if several are
        // set, the earliest branch picks the name.
        if (adWorker.isPushCacheMode()) {
            fillStrategyName = StringLookup.decodeText("");
        } else if (adWorker.isFillHighEcpmMode()) {
            fillStrategyName = StringLookup.decodeText("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            fillStrategyName = StringLookup.decodeText("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            fillStrategyName = StringLookup.decodeText("");
            prefixName = StringLookup.decodeText("");
        } else {
            fillStrategyName = "";
        }
        // placementId and ratioKey are read here after super(config) has run.
        logPrefix = prefixName + StringLookup.decodeText("") + placementId
                + StringLookup.decodeText("") + config.getCacheKey() + StringLookup.decodeText("") + ratioKey
                + StringLookup.decodeText("") + fillStrategyName + StringLookup.decodeText("");
    }

    @Override
    public void countLoadedSuccess(AdLoader adLoader) {
        // Counting is deferred to onBiddingWin in this mode, so loaders that lose or fall below
        // the floor are never counted.
        if (adWorker.isFillHighEcpmMode()) {
            //高价填充模式下，这里不计数，由竞价结束后处理
            return;
        }

        super.countLoadedSuccess(adLoader);
    }

    /**
     * 竞价结束后处理胜出的广告
     *
     * @param target 竞胜加载广告对象
     * @param other  另一个广告对象
     */
    @Override
    public void onBiddingWin(AdLoader target, AdLoader other) {
        // A null winner is neither counted nor pooled.
        if (target == null) {
            return;
        }

        if (adWorker.isFillHighEcpmMode()) {
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + target.getEcpm());
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + adWorker.getLowestEcmp());
            // An equal price counts as too low: ecpm 10 against a lowest of 10 removes the loader,
            // and it is not pooled.
            if (target.getEcpm() <= adWorker.getLowestEcmp()) {
                LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));
                removeLoader(target);
                return;
            }

            //跟父类一样计算剩余填充广告
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));
            // This is the only place a loader is counted in high-eCPM mode, because
            // countLoadedSuccess returns early there.
            super.countLoadedSuccess(target);
        }

        // 加入缓存池
        putLoaderToPool(normalCacheKey, target);
    }

    /**
     * cache缓存的广告不在这里展示
     */
    @Override
    public void showWithActivity(Activity activity, int screenDirection) {
    }
}
