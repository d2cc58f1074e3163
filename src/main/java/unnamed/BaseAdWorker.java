/*
 * Base for one network's loaders. The constructor splits the position id into two ids. load arms a
 * 30-second main-thread timer before loading; if the timer fires, it records a timeout and moves
 * on to the next loader. Subclasses must call resetLoadAdTimeOutHandler once their load ends, or
 * the timer still fires. destroy cancels the timer too.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the Mintegral ad loaders: the two ids Mintegral wants (placement and unit, given in the position id as
 * {@code placement_unit}), a load timeout that moves on to the next loader, and the report of a failed show.
 */
public abstract class BaseAdWorker extends AdLoader {

    private static final long LOAD_TIMEOUT_MS = 30_000L;

    protected final String portionId;
    protected final String portionId2;

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread because the handler is bound to the main looper.
     */
    private final Runnable loadTimeout = () -> {
        loadFailStat("timeout");
        loadNext();
    };

    public BaseAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
        String ids = getPositionId() != null ? getPositionId() : "";
        // Only the first underscore splits: "12_34" gives "12" and "34", and "a_b_c" gives "a" and
        // "b_c". With no underscore, as in "99", both ids are "99". A null id gives two empty ids.
        int split = ids.indexOf('_');
        portionId = split >= 0 ? ids.substring(0, split) : ids;
        portionId2 = split >= 0 ? ids.substring(split + 1) : ids;
    }

    /** Starts the load, and the timeout after which the next loader is tried. */
    @Override
    public void load() {
        // Posted before super.load so that a load which finishes at once can still cancel it.
        // Posted afterwards, it would be armed after the reset and fire anyway.
        timeoutHandler.postDelayed(loadTimeout, LOAD_TIMEOUT_MS);
        super.load();
    }

    /** The ad has come: the load timeout is off. */
    protected void resetLoadAdTimeOutHandler() {
        // removeCallbacks drops every pending post of this runnable, including several left by
        // repeated loads.
        timeoutHandler.removeCallbacks(loadTimeout);
    }

    /** The ad could not be shown: records why and tells the listener. */
    protected void handleShowFail(int code, String message) {
        showFailStat(code + "-" + message);
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        resetLoadAdTimeOutHandler();
        super.destroy();
    }
}
