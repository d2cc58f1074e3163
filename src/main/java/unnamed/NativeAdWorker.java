/*
 * Ad worker whose construction is left entirely to NativeAdBase, with every constructor argument
 * passed through unchanged; its only own behaviour is that showing means rendering via
 * renderNativeInteraction on the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * <p>自渲染广告</p>
 *
 */
public class NativeAdWorker extends NativeAdBase {

    public NativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String unionCode) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, unionCode);
    }

    @Override
    public void doShow(Activity activity) {
        // No other work happens here, so any rules for showing live in renderNativeInteraction.
        renderNativeInteraction(activity);
    }

}
