/*
 * Adds nothing to TypeAdLoader: the one constructor passes all six arguments, unchanged and in
 * order, to the superclass, which does all the work.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The Umeng loader of ad type 2 (of the {@link AdLoaderFactory5} source); the Umeng ad SDK is not part of the app, so
 * its ad is a placeholder.
 */
public class AdType2Loader extends TypeAdLoader {

    /**
     * No argument is checked or copied here; nulls reach TypeAdLoader as given.
     */
    public AdType2Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }
}
