/*
 * Builds RewardVideoLoader around a position item and records its SimpleAdListener callbacks into
 * events. One test shows that nothing happens before load. It then loads, shows, drives the SDK
 * listener found by reflection, and checks that destroy clears that listener. The other test gives
 * a position id that does not parse as a number and expects no callback and no load result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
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
 * The Klevin reward video loader loads the ad of a numeric position id, shows it, rewards on the network's reward call,
 * and tells one close whether the video was skipped or closed; a position id that is no number asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    /**
     * Both fields belong to the test instance, which JUnit makes fresh per test, so every test
     * starts with an empty event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Makes a loader whose position item carries positionId as its ad id. The listener appends one
     * label per callback, including failed, so an unexpected failure shows up in the list.
     */
    private RewardVideoLoader loader(String positionId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(positionId);
        return new RewardVideoLoader(activity, new AdSource() {
            @Override public String getSourceType() { return "Klevin"; }
            @Override public void init(Context context, SceneAdParams params) { }
        }, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
        }, new AdWorkerParams(), "scene");
    }

    @Test
    public void showsTheVideoRewardsItAndClosesOnce() throws Exception {
        RewardVideoLoader loader = loader("30012");
        // Showing before any load must do nothing, firing neither showed nor failed.
        loader.show(activity, 1);
        assertTrue("nothing to show before the load", events.isEmpty());

        loader.load();
        // Lets the load's posted work finish on the main looper before show is called.
        ShadowLooper.idleMainLooper();
        loader.show(activity, 1);
        assertEquals(Arrays.asList("loaded", "showed"), events);

        // mRewardAd and the ad's listener are private, so ReflectionUtils reads them by name;
        // renaming either breaks the test at run time.
        RewardAd ad = (RewardAd) ReflectionUtils.getFieldValue(loader, "mRewardAd");
        RewardAd.RewardAdListener network = (RewardAd.RewardAdListener) ReflectionUtils.getFieldValue(ad, "listener");
        network.onReward();
        // A skip followed by a close must give exactly one closed event, and the skip adds no
        // label of its own.
        network.onAdSkip();
        network.onAdClosed();
        // onReward yields both rewarded and reward finished, in that order, ahead of closed.
        assertEquals(Arrays.asList("loaded", "showed", "rewarded", "reward finished", "closed"), events);

        loader.destroy();
        // The ad held the loader's listener until now; destroy must leave that field null.
        assertEquals(null, ReflectionUtils.getFieldValue(ad, "listener"));
    }

    @Test
    public void aPositionIdThatIsNoNumberAsksForNothing() {
        RewardVideoLoader loader = loader("klevin-reward");
        loader.load();
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
        // mHasLoadResult stays false, so a rejected id counts as neither loaded nor failed.
        assertFalse(loader.mHasLoadResult);
    }
}
