/*
 * Builds one GDT loader per test whose bid callbacks append readable strings to events. The test
 * then feeds it a bid result and compares it with plain CSJ loaders that carry only a thirdEcpm.
 * Each assertion checks the whole ordered events list, so a missing or extra callback fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A GDT server-bidding loader (property 5) keeps the price of its bid, gives up to a loader of its group that bids as
 * much, and tells GDT the price it won or lost at: the other's eCPM plus the configured step, cut to whole yuan, in cents.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtRewardVideoAdLoaderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private static AdSource source(String type) {
        return new AdSource() {
            @Override public String getSourceType() { return type; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
    }

    private static PositionConfigBean.PositionConfigItem item(String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        return item;
    }

    private GdtRewardVideoAdLoader bidder() throws Exception {
        GdtRewardVideoAdLoader loader = new GdtRewardVideoAdLoader(activity, source("GDT"), item("gdt1"), new SimpleAdListener() {
            @Override public void onAdFailed(String msg) { events.add("failed"); }
        }, null, "30006") {
            // winEcpmCents is read when onBidWin runs, recording the price reported for that win.
            @Override public void onBidWin() { events.add("win " + winEcpmCents); }
            @Override public void onBidLoss(String sourceName, int lossPrice) { events.add("loss " + sourceName + " " + lossPrice); }
            @Override public void onBidResultReady() { events.add("ready " + bidToken); }
            @Override protected void doShow(Activity activity) { }
        };
        // property is private to AdLoader, so it is set through reflection; the value 5 must put
        // the loader in bidding mode 1.
        Field property = AdLoader.class.getDeclaredField("property");
        property.setAccessible(true);
        property.setInt(loader, 5);
        assertEquals(1, loader.biddingMode);
        return loader;
    }

    private AdLoader other(double ecpm) {
        AdLoader other = new AdLoader(activity, source("CSJ"), item("csj1"), null, null, "30006") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
        // The eCPM the bidder is compared against.
        other.thirdEcpm = ecpm;
        return other;
    }

    @Test
    public void aBidResultIsKeptAndTheWinningPriceIsReported() throws Exception {
        GdtRewardVideoAdLoader loader = bidder();
        GdtRewardVideoAdLoader.applyBidResult(loader, "token", 10.0, null, null);
        assertEquals(10.0, loader.getEcpm(), 0.0);
        // The asserted prices fit (7.5 + 1) × 100 = 850 here and, with no other loader, (0 + 1) ×
        // 100 = 100.
        loader.biddingECPMWin(other(7.5));
        assertTrue(loader.biddingWon);
        loader.biddingECPMWin(null);
        assertEquals(Arrays.asList("ready token", "win 850", "win 100"), events);
    }

    @Test
    public void aGroupLoaderBiddingAsMuchMakesTheBidLose() throws Exception {
        GdtRewardVideoAdLoader loader = bidder();
        GdtRewardVideoAdLoader.applyBidResult(loader, "token", 10.0, null, null);
        // 9.99 is below the bid of 10, and comparing with itself adds nothing, so neither call
        // adds an event.
        loader.compareGroupAdLoaderEcpm(other(9.99));
        loader.compareGroupAdLoaderEcpm(loader);
        assertEquals(Arrays.asList("ready token"), events);

        // 12.6 beats the bid: the loss goes to the CSJ source at (12.6 + 1) × 100 = 1360 cents,
        // and the loader then fails its ad.
        loader.compareGroupAdLoaderEcpm(other(12.6));
        assertEquals(Arrays.asList("ready token", "loss CSJ 1360", "failed"), events);
    }

    @Test
    public void withoutABidPriceNothingIsCompared() throws Exception {
        GdtRewardVideoAdLoader loader = bidder();
        // With no applyBidResult there is no bid price, so even a far higher eCPM triggers
        // nothing.
        loader.compareGroupAdLoaderEcpm(other(100));
        assertTrue(events.isEmpty());
        // For this bidding loader a price update is ignored and the eCPM stays 0.
        loader.updateEcpmPrice(250, "ignored");
        assertEquals(0.0, loader.getEcpm(), 0.0);
    }
}
