/*
 * Base for one network's loaders that formats a failure as text. For a failed load it records that
 * text and hands over to the next loader.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the iQiyi ad loaders: the error text of a failure, and the handling of a failed load.
 */
public abstract class BaseAdWorker2 extends AdLoader {

    public BaseAdWorker2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** The text of a failure: its code, and its message when there is one. */
    protected String buildErrorMessage(int code, String message) {
        // (404, null) gives "404", and (404, "no ad") gives "404-no ad". An empty message still
        // adds the dash, giving "404-".
        return message == null ? String.valueOf(code) : code + "-" + message;
    }

    /** The load failed: records why and moves on to the next loader. */
    protected void handleLoadError(int code, String message) {
        // Recorded before loadNext, so this loader's failure is logged before the next loader
        // starts.
        loadFailStat(buildErrorMessage(code, message));
        loadNext();
    }
}
