/*
 * Each test builds a worker with an ad source whose init does nothing and a listener that records
 * event names in order, so the list shows which callbacks ran and in what sequence. Loading
 * finishes only when the main looper is idled. This lets a test place a show before the load is
 * requested, between the request and its answer, or after the ad has arrived.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Mintegral interstitial loader preloads an interstitial for its placement, says loaded when it is there and shows
 * it; a show asked for before the ad is there is reported as a failed show.
 */
@RunWith(RobolectricTestRunner.class)
public class MbInterstitialAdWorkerTest {
    /**
     * A started activity, because show takes an Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private MbInterstitialAdWorker worker() {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "Mobvista"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("1700_2800");
        return new MbInterstitialAdWorker(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdShowFailed() { events.add("show failed"); }
        }, new AdWorkerParams(), "scene");
    }

    @Test
    public void preloadsThenShowsTheInterstitial() {
        MbInterstitialAdWorker worker = worker();
        // An interstitial worker reports the INTERACTION source type.
        assertEquals(AdSourceType.INTERACTION, worker.getAdSourceType());
        worker.load();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded"), events);
        // loadSucceed is a field of the worker, read directly to confirm the load callback set it.
        assertTrue(worker.loadSucceed);

        worker.show(activity, 1);
        // showed is recorded synchronously by show, with no further looper idle.
        assertEquals(Arrays.asList("loaded", "showed"), events);
        worker.destroy();
    }

    @Test
    public void aShowBeforeTheAdIsThereFails() {
        MbInterstitialAdWorker worker = worker();
        worker.show(activity, 1);
        // With no load requested, show reports nothing at all, not even a failed show.
        assertTrue("no ad asked for, nothing to show", events.isEmpty());

        worker.load();
        worker.show(activity, 1);
        // Between load and idle the ad has been requested but is not ready, so show reports show
        // failed. loaded arrives only when the looper runs afterwards.
        assertEquals(Arrays.asList("show failed"), events);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("show failed", "loaded"), events);
    }
}
