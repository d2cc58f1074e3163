/*
 * A loader for an ad position whose real SDK is absent. Loading and showing both go to
 * DialogPlaceholderAd with the inherited adListener, so every load gets the placeholder's answer,
 * and show hands the given activity to the placeholder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The interactive ("hudong") ad of the position's ad type 1. Its SDK is not in this build, so the ad is a plain placeholder
 * ({@link DialogPlaceholderAd}).
 */
public class HudongAdLoader extends AdLoader {

    public HudongAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    @Override
    protected void loadAfterInit() {
        // AdLoader calls this after its initialisation; no request is made here, and the
        // placeholder alone answers adListener.
        DialogPlaceholderAd.answerLoad(adListener);
    }

    @Override
    protected void doShow(Activity activity) {
        DialogPlaceholderAd.show(activity, adListener);
    }
}
