/*
 * Tests one bidding layer of an ad chain. Bidder loaders with fixed prices are appended to a
 * BaseStratifyAdLoaderGroup, loadAll starts them, and attachParentGroup links the layer to the
 * chain before it, or to none. Each test then makes the loaders answer by hand. The shared events
 * list records the layer's pick, each loader's win or loss notice and the final loaded or failed
 * callback on param's listener, so the tests assert the order of all of these.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A bidding layer loads its loaders together; the best price among those that loaded wins (and the others are told
 * they lost to it) unless the ad of the chain before it bids higher; a layer where nothing loads reports a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStratifyAdLoaderGroupTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final AdShowParam param = new AdShowParam();
    private final AdSource network = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    {
        // Runs for each new test instance, so every test starts with its own param wired to the
        // fresh events list.
        param.setWorker(new AdWorker(activity, new SceneAdRequest("1")));
        param.setContext(activity);
        param.setPriority(1);
        param.setListener(new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
        });
    }

    /** A loader that answers when the test says so and records what it is told of the bidding. */
    private class Bidder extends AdLoader {
        /**
         * Both price fields get the same value, so the bid is the same whichever field the layer
         * compares.
         */
        Bidder(String name, double price) {
            super(activity, network, item(name), null, null, "1");
            curADSourceEcpmPrice = price;
            thirdEcpm = price;
        }

        /**
         * Calls the listener the base AdLoader holds. loadAfterInit does nothing, so a Bidder
         * answers only when a test calls this.
         */
        void answer(boolean filled) {
            if (filled) adListener.onAdLoaded(); else adListener.onAdFailed("no fill");
        }

        @Override protected void loadAfterInit() { }
        @Override protected void doShow(Activity activity) { }
        /**
         * positionId equals the ad id given through item(name), as the expected strings show.
         */
        @Override public void biddingECPMWin(AdLoader other) { events.add(positionId + " won over " + name(other)); }
        @Override public void biddingECPMLoss(AdLoader winner) { events.add(positionId + " lost to " + name(winner)); }
    }

    private static String name(AdLoader loader) {
        // Gives "none" for a win reported with no other loader to name.
        return loader == null ? "none" : loader.getPositionId();
    }

    private static PositionConfigBean.PositionConfigItem item(String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        return item;
    }

    private BaseStratifyAdLoaderGroup layer(AdLoader... loaders) {
        BaseStratifyAdLoaderGroup layer = new BaseStratifyAdLoaderGroup(param) {
            @Override public void onBiddingWin(AdLoader win, AdLoader loss) { events.add("layer picked " + name(win)); }
            @Override public void showWithActivity(Activity activity, int adCount) { }
        };
        // The layer waits up to 3000 ms for its loaders.
        layer.setTimeout(3000);
        for (AdLoader loader : loaders) layer.appendLoader(loader);
        return layer;
    }

    @Test
    public void theBestPriceThatLoadedWins() {
        Bidder low = new Bidder("low", 2), high = new Bidder("high", 9), empty = new Bidder("empty", 20);
        BaseStratifyAdLoaderGroup layer = layer(low, high, empty);
        layer.loadAll();
        layer.attachParentGroup(null);
        low.answer(true);
        high.answer(true);
        // low (2) and high (9) load and empty (20) fails. The best loaded price wins, so high is
        // picked and told it beat low, the runner-up. low is told it lost, then "loaded" follows.
        // empty gets no notice despite its price.
        empty.answer(false);
        assertEquals(List.of("layer picked high", "high won over low", "low lost to high", "loaded"), events);
        assertSame(high, layer.pickNextLoader());
    }

    /**
     * Marks earlier as loaded with a result, and the chain's pickNextLoader returns it, so it is
     * the chain ad the layer must beat.
     */
    private AdChainLoader chainBefore(AdLoader earlier) {
        earlier.loadSucceed = true;
        earlier.mHasLoadResult = true;
        AdChainLoader chain = new AdChainLoader(param) {
            @Override public AdLoader pickNextLoader() { return earlier; }
            @Override public void showWithActivity(Activity activity, int adCount) { }
        };
        chain.appendLoader(earlier);
        return chain;
    }

    @Test
    public void theChainsEarlierAdWinsWhenItBidsHigher() {
        Bidder earlier = new Bidder("earlier", 10);
        Bidder a = new Bidder("a", 4), b = new Bidder("b", 6);
        BaseStratifyAdLoaderGroup layer = layer(a, b);
        layer.loadAll();
        layer.attachParentGroup(chainBefore(earlier));
        a.answer(true);
        b.answer(true);
        // earlier at 10 beats b at 6 and a at 4. There is no "layer picked" event, and both layer
        // loaders are told they lost to earlier, higher price first. "loaded" is still reported.
        assertEquals(List.of("b lost to earlier", "a lost to earlier", "loaded"), events);
        assertSame(earlier, layer.pickNextLoader());
        // The earlier ad now belongs to this layer as its parent group.
        assertSame(layer, earlier.getParentAdLoaderStratifyGroup());
    }

    @Test
    public void aHigherBidBeatsTheChainsEarlierAd() {
        Bidder earlier = new Bidder("earlier", 10);
        AdChainLoader chain = chainBefore(earlier);
        Bidder a = new Bidder("a", 4), b = new Bidder("b", 12);
        BaseStratifyAdLoaderGroup layer = layer(a, b);
        layer.loadAll();
        layer.attachParentGroup(chain);
        a.answer(true);
        b.answer(true);
        // b at 12 beats earlier at 10, so b is told it beat the chain's ad, not a, and earlier
        // receives no loss notice.
        assertEquals(List.of("layer picked b", "b won over earlier", "a lost to b", "loaded"), events);
        assertSame(b, layer.pickNextLoader());
        // The chain's first loader is cleared once its ad is beaten.
        assertEquals(null, chain.firstLoader);
    }

    @Test
    public void whatLoadedByTheTimeoutIsTakenAndLaterAnswersAreDropped() {
        Bidder quick = new Bidder("quick", 1), slow = new Bidder("slow", 50);
        BaseStratifyAdLoaderGroup layer = layer(quick, slow);
        layer.loadAll();
        layer.attachParentGroup(null);
        quick.answer(true);
        // quick has loaded, but with slow still pending nothing is reported.
        assertEquals(List.of(), events);

        // Advancing the main looper by the 3000 ms timeout closes bidding with only quick loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        slow.answer(true);
        // quick wins over none, and slow's later answer adds nothing.
        assertEquals(List.of("layer picked quick", "quick won over none", "loaded"), events);
        assertSame(quick, layer.firstLoader);
        // quick becomes the layer's first loader and has no next loader.
        assertEquals(null, quick.getNextLoader());
    }

    @Test
    public void aLayerWhereNothingLoadsFails() {
        Bidder a = new Bidder("a", 4), b = new Bidder("b", 6);
        BaseStratifyAdLoaderGroup layer = layer(a, b);
        layer.loadAll();
        layer.attachParentGroup(null);
        a.answer(false);
        b.answer(false);
        // When both loaders fail, the only event is "failed", with no bidding notices, and the
        // layer has nothing to pick.
        assertEquals(List.of("failed"), events);
        assertEquals(null, layer.pickNextLoader());
    }
}
