/*
 * Shared base of one network's loaders. isBiddingMode checks whether the inherited property is 5.
 * parseEcpmPrice turns the network's price text into a number. After a lost bid,
 * getBiddingFailInfo reports the winner that the biddingECPMLoss override stored.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the Baidu ad loaders: the bidding facts that Baidu's ads are told (their price, and the price that
 * beat them).
 */
public abstract class BaiduAdLoader extends AdLoader {

    /**
     * Set only when a bid is lost. Nothing here clears it, so it holds the last winner seen.
     */
    private AdLoader biddingWinner;

    public BaiduAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    /** Whether this ad source takes part in the real-time bidding (its price comes from the network). */
    protected boolean isBiddingMode() {
        return property == 5;
    }

    /** Baidu's eCPM level text as a price; 0 when it is not a number. */
    protected double parseEcpmPrice(String ecpmLevel) {
        // "12.5" gives 12.5, while "abc" and null give 0. Java also parses "NaN" and "Infinity"
        // and returns them unchanged.
        try {
            return Double.parseDouble(ecpmLevel);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        // Stored after the base handling so that getBiddingFailInfo can report the winner later.
        biddingWinner = winner;
    }

    /** What Baidu is told when its bid lost: the winning price, or "" when the winner is not known. */
    protected String getBiddingFailInfo() {
        if (biddingWinner == null) {
            return "";
        }
        // Rounds half up to a whole number: a winning eCPM of 12.5 reports "13", and 12.4 reports
        // "12".
        return String.valueOf(Math.round(biddingWinner.getEcpmByProperty()));
    }
}
