/*
 * Base for ad loaders built on the CSJ SDK (TTAdSdk): loading flows loadAfterInit → loadAd →
 * loadBannerAd, and any of these steps can be overridden. Requests use the slot from buildAdSlot,
 * which reads the shared bid field at the moment it is called. Media extras merge into
 * statisticsExtras across calls, and destroy runs the parent teardown before the onDestroy hook.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the CSJ (Pangle) loaders: the CSJ ad loader and request slot for the position, the bidding answer to
 * pass with a request, the media's extra data kept for the statistics, and the load started through {@link #loadAd()}.
 */
public abstract class AbstractAdRequest extends AdLoader {

    /** The bidding answer to pass with the request; empty when the position does not bid. */
    protected String bid;

    /** The extra data the media reported with the loaded ad, kept for the statistics. */
    protected final Map<String, Object> statisticsExtras = new HashMap<>();

    public AbstractAdRequest(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Overrides the AdLoader hook and only hands on to loadAd, so a subclass can replace either
     * the whole load or just the banner step.
     */
    @Override
    protected void loadAfterInit() {
        loadAd();
    }

    /** Starts the CSJ load; a banner loader loads through {@link #loadBannerAd()}. */
    protected void loadAd() {
        loadBannerAd();
    }

    /**
     * Does nothing here, so a loader that overrides none of the load steps starts no request.
     */
    protected void loadBannerAd() {
    }

    /** The CSJ ad loader for this loader's context. */
    protected TTAdNative createAdNative2() {
        // Asks the SDK's ad manager for a new loader bound to this loader's context on every call.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Nothing is cached: each call builds a fresh TTAdNative through createAdNative2, so
     * overriding that method changes what every caller gets.
     */
    protected TTAdNative getAdNative() {
        return createAdNative2();
    }

    /** The request slot for the position: its code id, with the bidding answer when there is one. */
    protected AdSlot buildAdSlot() {
        // The position id becomes the slot's code id, and deep links are always allowed.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true);
        // A null or empty bid leaves the slot without a bid, so a non-bidding position sends a
        // plain request; set bid before calling this.
        if (bid != null && !bid.isEmpty()) {
            builder.withBid(bid);
        }
        return builder.build();
    }

    /** Keeps the media's extra data of the loaded ad for the statistics. */
    protected void fillStatisticsExtras(Map<String, Object> extras) {
        // A null map is ignored; otherwise entries are added, later values replace earlier ones
        // under the same key, and the map is never cleared here.
        if (extras != null) {
            statisticsExtras.putAll(extras);
        }
    }

    /** The key the ad source gives this request (the CSJ bidding token). */
    public String getAdSourceKey() {
        // Returns null in this class; an overriding loader supplies the real key.
        return null;
    }

    /** The network's ad object once loaded. */
    public Object getAdTarget() {
        // Returns null in this class, so callers see no ad object unless a subclass overrides it.
        return null;
    }

    /**
     * Base answer is false; loaders of video ads override it.
     */
    public boolean isVideo() {
        return false;
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, then the subclass hook.
        super.destroy();
        onDestroy();
    }

    /**
     * Empty hook for subclass cleanup, called only from destroy after super.destroy.
     */
    protected void onDestroy() {
    }
}
