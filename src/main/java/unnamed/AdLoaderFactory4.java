/*
 * Picks an AdLoader subclass for an ad source and a position config. The check at the top of the
 * branch compares the source type with a value from StringLookup.decodeText, and the position's ad
 * type code then chooses the loader. Each loader gets the same six arguments. Any other source
 * type, or an ad type with no case, returns null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory4 {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adBridgeLoader, AdWorkerParams adWorkParams,String prePageIn) {
        // This default is non-null, so the equals call below does not throw when adSource is null.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 matches no case, so a null position config falls through to default and returns null.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // Only this one source type is handled; for any other source the ad type is ignored and
        // null is returned.
        if (sourceType.equals(StringLookup.decodeText(""))) {
            switch (adType) {
                case 1:
                    return new BannerLoader(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                case 2:
                    return new InterstitialAdLoader(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                case 3:
                    return new RewardVideoAdLoader(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                case 4:
                    return new FullScreenVideoAdLoader(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                // Codes 1 and 5 both build a BannerLoader.
                case 5:
                    return new BannerLoader(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                case 6:
                    return new NativeAdLoader2(context, adSource, positionConfigItem, adBridgeLoader, adWorkParams,prePageIn);
                default:
                    break;
            }
        }

        return null;
    }
}
