/*
 * Base for one network's loaders that gives subclasses a single way to report a failed show. It
 * records the reason first, then tells the listener.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the Klevin (Tencent) ad loaders: reports a failed show.
 */
public abstract class BaseAdLoader extends AdLoader {

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** The ad could not be shown: records why and tells the listener. */
    protected void handleShowError(int code, String message) {
        // Joins code and message with a dash: (3, "no fill") gives "3-no fill", and a null message
        // gives "3-null".
        showFailStat(code + "-" + message);
        // The listener may be absent; the failure is recorded either way.
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}
