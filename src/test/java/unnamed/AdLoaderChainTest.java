/*
 * Drives AdLoaderChain with loaders whose answers the test delivers by hand, so the timing of each
 * answer is exact. A layer's loaded is heard through the shared listener only after all of its
 * loaders have answered, and a layer with no ad starts the next one. After the last layer, the
 * last loader gets the failure through loadFailStat. A released chain loads nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A chain of loader layers waits until every loader of a layer has answered, tells the caller of the first loader
 * in order that has an ad, hands over to the next layer when none has, and fails the last loader after the last layer.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderChainTest {

    private final List<String> events = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
    };
    private final AdSource source = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    /** A loader whose load is answered later by the test, as its network would. */
    private class Loader extends AdLoader {
        Loader(String adId) {
            // All loaders share one listener and position; positionId ends up as the ad id, as the
            // load and failed events show.
            super(RuntimeEnvironment.getApplication(), AdLoaderChainTest.this.source, item(adId), AdLoaderChainTest.this.listener, null, "30020");
        }

        /**
         * Only records the load; the result comes later, when the test calls answer.
         */
        @Override protected void loadAfterInit() { events.add("load " + positionId); }

        @Override protected void doShow(Activity activity) { }

        /** The chain's failure reaches the loader's own listener, which keeps it as the load's failure. */
        @Override public void loadFailStat(String message) { events.add("failed " + positionId); }

        /**
         * Sets the result flags before reporting, so the chain is told by a loader that has
         * already answered.
         */
        void answer(AdLoaderChain chain, boolean hasAd) {
            mHasLoadResult = true;
            loadSucceed = hasAd;
            if (hasAd) chain.onLoaderLoaded(this); else chain.onLoaderFailed(this);
        }
    }

    private static PositionConfigBean.PositionConfigItem item(String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        return item;
    }

    @Test
    public void waitsForTheWholeLayerAndTellsItsAdOnce() {
        AdLoaderChain layer = new AdLoaderChain("first");
        Loader a = new Loader("a");
        Loader b = new Loader("b");
        layer.addLoader(a);
        layer.addLoader(b);
        layer.loadAll();
        // b has an ad, but a has not answered yet, so nothing is heard.
        b.answer(layer, true);
        assertEquals(Arrays.asList("load a", "load b"), events);
        // After a fails and b reports again, loaded is heard exactly once, not once per report.
        a.answer(layer, false);
        layer.onLoaderLoaded(b);
        assertEquals(Arrays.asList("load a", "load b", "loaded"), events);
    }

    @Test
    public void aLayerWithoutAdHandsOverAndTheLastOneFails() {
        AdLoaderChain first = new AdLoaderChain("first");
        AdLoaderChain second = new AdLoaderChain("second");
        first.setNext(second);
        Loader a = new Loader("a");
        Loader c = new Loader("c");
        first.addLoader(a);
        second.addLoader(c);

        first.loadAll();
        // a is the whole first layer and it fails, so the second layer loads c at once.
        a.answer(first, false);
        assertEquals(Arrays.asList("load a", "load c"), events);
        c.answer(second, false);
        // The failure is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load a", "load c", "failed c"), events);

        events.clear();
        // After release, loadAll on either layer starts no loader.
        first.release();
        first.loadAll();
        second.loadAll();
        assertEquals(new ArrayList<String>(), events);
    }
}
