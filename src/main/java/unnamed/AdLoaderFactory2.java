/*
 * Chooses an ad loader for one ad source and position config item. When the source type equals a
 * decoded constant and the item's ad type is 1, it builds a HudongAdLoader from all six arguments.
 * Every other case returns null, which callers must handle.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器生产工厂
 */
public class AdLoaderFactory2 {


    /**
     * @param ctx                 上下文
     * @param adSource            当前广告源
     * @param item                当前广告源对应的广告配置
     * @param iAdListener         广告资源响应管理接口
     * @param mAdWorkerParams        广告参数
     */
    public static AdLoader createAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                          IAdListener iAdListener, AdWorkerParams mAdWorkerParams, String mAction) {
        // A null source becomes an empty type string, so the equals call below cannot throw.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        // A null item maps to -1, which never equals 1, so a null item always ends in a null
        // result.
        int adType = item != null ? item.getAdType() : -1;

        if (adSourceType.equals(StringLookup.decodeText("")) && adType == 1) {
            return new HudongAdLoader(ctx, adSource, item, iAdListener, mAdWorkerParams, mAction);
        }
        return null;
    }
}
