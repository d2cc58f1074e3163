/*
 * Collects only cache-capable ad loaders and files each ready one in a cache pool instead of
 * showing it. The constructor builds the pool key from the cache mode, placement, ad unit and
 * ratio. appendLoader filters loaders as they join, and notifyLoaderReady pools a ready loader
 * before passing the event to the parent chain.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 缓存广告加载器
 */
public class CacheAdLoader extends AdChainLoader {

    public CacheAdLoader(AdShowParam adConfig) {
        super(adConfig);

        // 拼接缓存池 key
        String nameTag = StringLookup.decodeText("");
        String cacheModeName;

        // The mode checks run in this order and the first true one wins. Only the last mode also
        // replaces nameTag.
        if (adWorker.isPushCacheMode()) {
            cacheModeName = StringLookup.decodeText("");
        } else if (adWorker.isFillHighEcpmMode()){
            cacheModeName = StringLookup.decodeText("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            cacheModeName = StringLookup.decodeText("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            cacheModeName = StringLookup.decodeText("");
            nameTag = StringLookup.decodeText("");
        } else {
            cacheModeName = "";
        }

        cacheKey = nameTag + StringLookup.decodeText("") + placementId + StringLookup.decodeText("") + adConfig.getAdUnitId() + StringLookup.decodeText("") + ratioKey + StringLookup.decodeText("") + cacheModeName + StringLookup.decodeText("");
    }

    @Override
    public void appendLoader(AdLoader loader) {
        // Loaders that cannot be cached are logged and dropped, so they never join the chain.
        if (!loader.isSupportCache()) {
            LogUtils.logi(logTag, cacheKey + loader + StringLookup.decodeText(""));
            return;
        }
        super.appendLoader(loader);
    }

    @Override
    public void notifyLoaderReady(AdLoader loader) {
        // With a listener, the loader is detached, pooled and put back at the head, so its place
        // in the chain is kept. The parent call runs last in both branches.
        if (this.listener == null) {
            // 没有 listener 时直接放入缓存池
            putLoaderToPool(this.normalCacheKey, loader);
        } else {
            // 先摘取出当前已经准备好的广告加载器
            detachLoader(loader, false);
            // 将当前广告加载器放入到缓存池中
            putLoaderToPool(normalCacheKey, loader);
            // 将摘取出去的广告加载器重新放回到头部
            moveLoaderToHead(loader);
        }
        super.notifyLoaderReady(loader);
    }

    /**
     * Showing does nothing here, since ready loaders are only pooled.
     */
    @Override
    public void showWithActivity(Activity activity, int containerId) {
        // 不做展示
    }
}
