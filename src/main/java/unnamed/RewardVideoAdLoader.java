/*
 * A BaseMustangLoader subclass that passes every constructor argument to its base unchanged and
 * reports its type as REWARD_VIDEO. It shows the ad by handing the activity to
 * renderNativeInteraction and does no loading of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.mustangcore.adloaders.BaseMustangLoader;

/**
 * 激励视频广告: the maker's own network's reward video ad, shown over the whole activity.
 */
public class RewardVideoAdLoader extends BaseMustangLoader {

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // Showing goes through the base's renderNativeInteraction with the given activity, and
        // nothing else happens here.
        renderNativeInteraction(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Tells the ad core which ad type this loader serves.
        return AdSourceType.REWARD_VIDEO;
    }
}
