/*
 * Type-21 loader that adds nothing to TypeAdLoader, so it answers loads with the placeholder ad
 * and shows the "Ad" view.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The {@link AdLoaderFactory} loader of ad type 21.
 */
public class TypeTwentyOneAdLoader extends TypeAdLoader {

    /**
     * Every argument goes unchanged to the base constructor, with no checks here.
     */
    public TypeTwentyOneAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }
}
