/*
 * Picks an ad loader for one ad source and position. The source type must match a single fixed
 * value, and then the position's ad type decides which loader class is built from the same six
 * arguments. Any other source type, a null source or config, or an ad type outside 2 to 9 gives
 * null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.baiducore.adloaders.BaiduLoader2;
import com.xmiles.sceneadsdk.baiducore.adloaders.BaiduLoader3;
import com.xmiles.sceneadsdk.baiducore.adloaders.BaiduLoader5;
import com.xmiles.sceneadsdk.baiducore.adloaders.BaiduLoader8;

public class AdLoaderFactory3 {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        char c;
        // A null source becomes an empty type and a null config becomes ad type -1, so both lead
        // to a null result instead of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // The hash is compared first and equals then confirms it, so a type whose hash collides
        // but whose text differs still gets c = 65535 and returns null.
        int hashCode = sourceType.hashCode();
        if (hashCode == 93498907 && sourceType.equals(StringLookup.decodeText(""))) {
            c = 0;
        } else {
            c = 65535;
        }
        if (c != 0) {
            return null;
        }
        // Each case passes the arguments through unchanged; for example, ad type 6 builds the
        // reward video worker and ad type 9 the legacy loader.
        switch (adType) {
            case 2:
                return new BaiduAdType2Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 3:
                return new BaiduLoader3(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 4:
                return new BaiduLoader8(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 5:
                return new BaiduLoader5(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 6:
                return new BaiduRewardVideoAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 7:
                return new BaiduAdType7Loader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 8:
                return new BaiduLoader2(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            case 9:
                return new LegacyAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            default:
                return null;
        }
    }
}
