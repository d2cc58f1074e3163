/*
 * Tests RewardVideoWorker with an ad id made of two parts joined by an underscore. loadedWorker
 * builds a worker, loads it and idles the looper. Each test then shows the worker and fires the
 * SDK's close callback by hand with a RewardInfo whose first argument tells a full watch from an
 * early close. The worker must turn that into a reward or a skip before reporting closed, and
 * destroy must detach its listener from the handler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Mintegral reward video loader loads a video, shows it, and on close rewards a fully watched video or reports it
 * skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoWorkerTest {
    /**
     * Both fields are fresh per test instance, so the event list never carries over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Returns a worker that has already run load with the main looper idled, so loaded is in
     * events before any test step.
     */
    private RewardVideoWorker loadedWorker() {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "Mobvista"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // Two numbers joined by an underscore, the same two that the close callbacks later pass in
        // MBridgeIds.
        item.setAdId("1701_2801");
        // Besides the load and show callbacks, the listener records skipped, which only the
        // early-close case should produce.
        RewardVideoWorker worker = new RewardVideoWorker(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
        }, new AdWorkerParams(), "scene");
        worker.load();
        ShadowLooper.idleMainLooper();
        return worker;
    }

    /** The network's listener that the worker set on its video handler. */
    private static RewardVideoListener networkListener(RewardVideoWorker worker) throws Exception {
        // Two private fields are read by name: the worker's video handler, then the handler's
        // listener.
        MBRewardVideoHandler handler = (MBRewardVideoHandler) ReflectionUtils.getFieldValue(worker, "rewardVideoHandler");
        return (RewardVideoListener) ReflectionUtils.getFieldValue(handler, "listener");
    }

    @Test
    public void aWatchedVideoIsRewardedOnClose() throws Exception {
        RewardVideoWorker worker = loadedWorker();
        assertEquals(Arrays.asList("loaded"), events);
        // isVideo reports true for this worker once loaded.
        assertTrue(worker.isVideo());

        worker.show(activity, 1);
        // A close with the first RewardInfo argument true must produce rewarded and reward
        // finished, both before closed.
        networkListener(worker).onAdClose(new MBridgeIds("1701", "2801"), new RewardInfo(true, 0));
        assertEquals(Arrays.asList("loaded", "showed", "rewarded", "reward finished", "closed"), events);
    }

    @Test
    public void aVideoClosedEarlyIsSkippedWithoutReward() throws Exception {
        RewardVideoWorker worker = loadedWorker();
        worker.show(activity, 1);
        // With the first argument false, skipped replaces both reward events, and closed still
        // follows.
        networkListener(worker).onAdClose(new MBridgeIds("1701", "2801"), new RewardInfo(false, 0));
        assertEquals(Arrays.asList("loaded", "showed", "skipped", "closed"), events);

        // destroy keeps the handler field set but must clear the listener the handler held.
        worker.destroy();
        assertEquals(null, ReflectionUtils.getFieldValue(
                ReflectionUtils.getFieldValue(worker, "rewardVideoHandler"), "listener"));
    }
}
