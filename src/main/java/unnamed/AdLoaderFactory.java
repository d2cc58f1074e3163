/*
 * Chooses an ad loader implementation from the ad source type and the position's numeric ad type.
 * Only one source type, compared against a decoded constant, has loaders; for it, sixteen ad type
 * values each map to their own loader class, every one built with the same six arguments. Any
 * other source type or type number, or a missing source or config, yields null, so callers must
 * check the result before use.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器构造工厂
 */
public class AdLoaderFactory {

    /**
     * All arguments are forwarded unchanged to the chosen loader's constructor.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigBean,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String adConfigJson) {

        // A null adSource becomes an empty source type and a null adConfigBean becomes type -1;
        // neither matches anything below, so null is returned.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adStyleValue = adConfigBean != null ? adConfigBean.getAdType() : -1;

        //按广告类型创建对应的加载器
        if (sourceType.equals(StringLookup.decodeText("cmV8"))) {
            switch (adStyleValue) {
                case 1:
                    return new TypeOneAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 2:
                    return new TypeTwoAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 4:
                    return new TypeFourAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 5:
                    return new TypeFiveAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 6:
                    return new TypeSixAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 7:
                    return new TypeSevenAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 8:
                    return new TypeEightAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 12:
                    return new TypeTwelveAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 15:
                    return new TypeFifteenAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 16:
                    return new TypeSixteenAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 17:
                    return new TypeSeventeenAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 20:
                    return new TypeTwentyAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 21:
                    return new TypeTwentyOneAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 23:
                    return new TypeTwentyThreeAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 25:
                    return new TypeTwentyFiveAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                case 26:
                    return new TypeTwentySixAdLoader(context, adSource, adConfigBean, adListener, adWorkerParams, adConfigJson);
                // Unlisted type numbers leave the switch and reach the null return.
                default:
                    break;
            }
        }
        // Reached for any unsupported source type or ad type.
        return null;
    }
}
