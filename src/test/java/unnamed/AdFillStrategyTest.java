/*
 * Builds AdFillStrategy instances over fake loaders that are already loaded with a set eCPM and
 * that throw if shown, then checks what reaches the shared AdLoaderPool for the position. In the
 * normal mode, a counted success marks the strategy loaded and a bidding win pools the winner. In
 * the high-eCPM mode the worker's lowest held eCPM of 10 is the bar, so a winner at 12 is kept and
 * one at 10 is dropped.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache fill strategy puts the winning loader of its bidding into the ad pool of its position and never shows
 * an ad itself; in the high-eCPM fill mode only a winner above the worker's lowest held eCPM is counted and pooled,
 * a cheaper one is dropped from the group.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFillStrategyTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A fresh position per test instance keeps the pool's entry for it empty at the start.
     */
    private final String position = "fill-" + System.nanoTime();
    private final AdSource source = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    /**
     * The loader never loads; loadSucceed and the eCPM are set directly, as if the network had
     * already answered.
     */
    private AdLoader loader(String adId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        AdLoader loader = new AdLoader(activity, source, item, null, null, position) {
            @Override protected void loadAfterInit() { }
            // Throws so that any attempt to show the ad fails the test.
            @Override protected void doShow(Activity activity) { throw new AssertionError("shown"); }
        };
        loader.loadSucceed = true;
        loader.curADSourceEcpmPrice = ecpm;
        return loader;
    }

    private AdFillStrategy strategy(AdWorker worker) {
        AdShowParam param = new AdShowParam();
        param.setWorker(worker);
        param.setPriority(1);
        param.setPosId(position);
        param.setContext(activity);
        return new AdFillStrategy(param);
    }

    @Test
    public void poolsTheBiddingWinnerWithoutShowingIt() {
        AdFillStrategy fill = strategy(new AdWorker(activity, new SceneAdRequest(position)));
        AdLoader winner = loader("a", 5);
        fill.appendLoader(winner);
        fill.countLoadedSuccess(winner);
        assertTrue(fill.hasLoadedSuccessfully);

        // The winner is passed once as the first argument and once as the second, yet the pool
        // hands it out once and then returns null.
        fill.onBiddingWin(winner, null);
        fill.onBiddingWin(null, winner);
        // Showing must only pool the loader, never call doShow, which would throw.
        fill.showWithActivity(activity, 1);
        assertSame(winner, AdLoaderPool.getInstance().getCachedLoader(position));
        assertNull(AdLoaderPool.getInstance().getCachedLoader(position));
    }

    @Test
    public void inHighEcpmFillOnlyAWinnerAboveTheLowestHeldIsKept() {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position)) {
            @Override public boolean isFillHighEcpmMode() { return true; }
            @Override public Double getLowestEcmp() { return 10.0; }
        };
        AdFillStrategy fill = strategy(worker);
        AdLoader cheap = loader("cheap", 10);
        AdLoader dear = loader("dear", 12);
        fill.appendLoader(cheap);
        fill.appendLoader(dear);

        // dear at 12 is above 10, but counting it alone does not mark the strategy loaded in this
        // mode; only a kept bidding winner does.
        fill.countLoadedSuccess(dear);
        assertFalse(fill.hasLoadedSuccessfully);

        // cheap wins at 10, which is not above the lowest held 10, so it is dropped: dear becomes
        // the group's first loader and nothing is pooled.
        fill.onBiddingWin(cheap, dear);
        assertSame(dear, fill.firstLoader);
        assertNull(AdLoaderPool.getInstance().getCachedLoader(position));

        // dear wins at 12, above 10, so it is counted and pooled.
        fill.onBiddingWin(dear, cheap);
        assertTrue(fill.hasLoadedSuccessfully);
        assertSame(dear, AdLoaderPool.getInstance().getCachedLoader(position));
    }
}
