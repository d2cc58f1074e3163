/*
 * A plain bidding layer of an ad position: a bidding win needs no extra step here, and showing
 * takes the next loader from the group and turns it into an ad entity that is shown on the
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The plain layer of an ad position: its loaders load together, the one with the best price wins and is shown
 * from this group.
 */
public class NormalStratify extends BaseStratifyAdLoaderGroup {

    public NormalStratify(AdShowParam config) {
        super(config);
    }

    /**
     * The winner is already at the head of this group, where {@link #showWithActivity} takes it; a plain layer keeps
     * no pool, so there is nothing more to do.
     */
    @Override
    public void onBiddingWin(AdLoader winAdLoader, AdLoader lossAdLoader) {
    }

    @Override
    public void showWithActivity(Activity activity, int adCount) {
        AdLoader adLoader = pickNextLoader();
        // When no loader is left, the listener, if any, gets onAdShowFailed and nothing is shown.
        if (adLoader == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        // adCount is passed unchanged to the entity's show.
        adLoader.toEntity(context, getAdWorker(), adParams, adListener).show(activity, adCount);
    }
}
