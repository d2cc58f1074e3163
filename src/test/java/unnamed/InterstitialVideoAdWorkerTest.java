/*
 * Drives InterstitialVideoAdWorker with a stub ad source and a listener that appends each
 * callback's name to events, so the order of app-level events can be compared as a list. Loading
 * runs through the main looper. Later SDK events are fired by reaching the listener the worker
 * registered with the SDK handler, via reflection on the worker's handler field and the handler's
 * listener field. The tests check that showing before a load does nothing, and how completion,
 * close, show failure and load failure map to callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Mintegral interstitial video worker loads the video, shows it when ready, and turns Mintegral's events into the app's. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoAdWorkerTest {

    /**
     * A real activity is built and set up so the worker and the show calls have one to use.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private InterstitialVideoAdWorker worker() {
        // The source type ties the worker to its network, and init is left empty so no SDK setup
        // runs.
        AdSource mintegral = new AdSource() {
            @Override public String getSourceType() { return "Mobvista"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The ad id carries both parts, p1 and u1, that the MBridgeIds used below repeat.
        item.setAdId("p1_u1");
        return new InterstitialVideoAdWorker(activity, mintegral, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdShowFailed() { events.add("show failed"); }
            @Override public void onVideoFinish() { events.add("video finished"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, null, "30006");
    }

    /**
     * Returns the listener the worker handed to the SDK handler, so tests can play the SDK's
     * callbacks directly. It fails if either private field is renamed.
     */
    private static InterstitialVideoListener mintegralListener(InterstitialVideoAdWorker worker) throws Exception {
        Field handler = InterstitialVideoAdWorker.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Field listener = MBInterstitialVideoHandler.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (InterstitialVideoListener) listener.get(handler.get(worker));
    }

    @Test
    public void loadsShowsAndRewardsTheVideo() throws Exception {
        InterstitialVideoAdWorker worker = worker();
        // Showing before any load records nothing, as the later list holding only loaded confirms.
        worker.show(activity, 1);
        worker.load();
        ShadowLooper.idleMainLooper();
        // Idling the main looper for 31 seconds runs any delayed work, and still only loaded is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Arrays.asList("loaded"), events);

        worker.show(activity, 1);
        InterstitialVideoListener mintegral = mintegralListener(worker);
        MBridgeIds ids = new MBridgeIds("p1", "u1");
        mintegral.onVideoComplete(ids);
        mintegral.onAdClose(ids, null);
        // The expected list has reward finished twice across the completion and close callbacks,
        // so a change that records it once fails this check.
        assertEquals(Arrays.asList("loaded", "showed", "video finished", "rewarded", "reward finished",
                "reward finished", "closed"), events);
        mintegral.onShowFail(ids, "broken");
        // A show failure that arrives after close is still passed on, as the last recorded event.
        assertEquals("show failed", events.get(events.size() - 1));
    }

    @Test
    public void aFailedVideoLoadMovesOn() throws Exception {
        InterstitialVideoAdWorker worker = worker();
        worker.load();
        // A load failure reported by the SDK reaches the app only as onAdFailed, with no loaded
        // event before it.
        mintegralListener(worker).onVideoLoadFail(new MBridgeIds("p1", "u1"), "no fill");
        assertEquals(Arrays.asList("failed"), events);
    }
}
