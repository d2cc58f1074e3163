// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader (the maker's ad SDK, not served): the loader of one ad
// from one ad source, the base of the app's own per-network loaders.
package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * Loads one ad of one ad source for an ad position, as the position's config item names it. A subclass talks to the
 * network and gives the eCPM of the ad that came ({@link #setCurADSourceEcpmPrice}); the loader keeps the facts of the
 * request for the statistics.
 */
public abstract class AdLoader {

    protected final Context context;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final IAdListener adListener;
    protected final AdWorkerParams params;
    protected final String sceneAdId;

    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    private double ecpm;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
    }

    /** The ad source this loader loads from. */
    public AdSource getSource() {
        return source;
    }

    /** The ad network's own id of the ad (its placement id). */
    public String getPositionId() {
        return positionConfigItem.getAdId();
    }

    /** The type of the ad position (splash, reward video, feed, ...). */
    public int getPositionType() {
        return positionConfigItem.getAdPositionType();
    }

    /** The eCPM of the loaded ad; 0 while the network gave none. */
    public double getEcpm() {
        return ecpm;
    }

    /** Keeps the eCPM the network gave for the loaded ad. */
    public void setCurADSourceEcpmPrice(Double price) {
        ecpm = price == null ? 0 : price;
    }

    /** The facts of this request that the statistics report. */
    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }
}
