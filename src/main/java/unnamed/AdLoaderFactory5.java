/*
 * Chooses a concrete AdLoader from the ad source type and the configured ad type. Only one source
 * type is handled, and within it ad types 8, 1, 2, 3 and 4 each map to their own loader class,
 * built with the same arguments. Any other source or type returns null, so callers must check for
 * null before use.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 根据广告类型创建加载器，不支持的广告源或类型返回null
 */
public class AdLoaderFactory5 {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configBean, IAdListener adListener,
                                        AdWorkerParams params, String sceneAdId) {
        // A null adSource becomes "" and a null configBean becomes -1, so null inputs fall through
        // to the null return instead of throwing.
        String source = adSource != null ? adSource.getSourceType() : "";
        int adType = configBean != null ? configBean.getAdType() : -1;
            if (source.equals(StringLookup.decodeText(""))) {
                    // Example: ad type 5 matches none of these branches and falls through to null.
                    if (adType == 8) {
                        return new AdType8Loader(context, adSource, configBean, adListener, params, sceneAdId);
                    } else if (adType == 1) {
                        return new UmengNativeAdWorker(context, adSource, configBean, adListener, params, sceneAdId);
                    } else if (adType == 2) {
                        return new AdType2Loader(context, adSource, configBean, adListener, params, sceneAdId);
                    } else if (adType == 3) {
                        return new AdType3Loader(context, adSource, configBean, adListener, params, sceneAdId);
                    } else if (adType == 4) {
                        return new AdType4Loader(context, adSource, configBean, adListener, params, sceneAdId);
                    }
            }

        return null;
    }
}
