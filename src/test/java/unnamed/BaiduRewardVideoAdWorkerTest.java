/*
 * Drives the Baidu reward-video worker with no network. newWorker builds the worker with a stub ad
 * source and a listener that records each callback as a string in events. baiduListener reaches
 * through reflection to the listener the worker registered on its RewardVideoAd, so the tests can
 * fire Baidu's callbacks by hand. The recorded list then shows which callbacks the worker passes
 * on, how it translates them and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Baidu reward video loads, shows, rewards only a verified reward, passes on its events, and reports a failed load. */
@RunWith(RobolectricTestRunner.class)
public class BaiduRewardVideoAdWorkerTest {

    /**
     * Records callbacks in arrival order, so each assertion checks both which events occurred and
     * their sequence.
     */
    private final List<String> events = new ArrayList<>();

    private BaiduRewardVideoAdWorker newWorker(Activity activity) {
        // The source reports type "BAIDU" and its init does nothing, so building the worker needs
        // no SDK setup.
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "BAIDU"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("baidu-reward");
        return new BaiduRewardVideoAdWorker(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed: " + msg); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
            @Override public void onVideoFinish() { events.add("video end"); }
            @Override public void onRewardFinish() { events.add("reward end"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, null, "30006");
    }

    private static RewardVideoAd.RewardVideoAdListener baiduListener(BaiduRewardVideoAdWorker worker) {
        // Reads the private rewardVideoAd field, then that object's private listener field. Both
        // tests call this only after load(), once the worker has created its ad.
        return ReflectionHelpers.getField((RewardVideoAd) ReflectionHelpers.getField(worker, "rewardVideoAd"), "listener");
    }

    @Test
    public void rewardsOnlyAVerifiedRewardAndPassesOnTheVideosEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduRewardVideoAdWorker worker = newWorker(activity);
        assertTrue(worker.isVideo());

        // The list later starts with "loaded" and "showed" although no Baidu callback was fired
        // for them, so they come from load() and show() once the main looper has run the posted
        // work.
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity, 1);

        RewardVideoAd.RewardVideoAdListener baidu = baiduListener(worker);
        baidu.onAdClick();
        // A false verification passes on only "reward end". A true one gives "reward end" followed
        // by "rewarded", so the stimulate-success callback depends on the verify flag.
        baidu.onRewardVerify(false);
        baidu.onRewardVerify(true);
        // Skip, completion and close map to "skipped", "video end" and "closed", and the earlier
        // click maps to "clicked".
        baidu.onAdSkip(0.5f);
        baidu.playCompletion();
        baidu.onAdClose(1f);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "reward end", "reward end", "rewarded",
                "skipped", "video end", "closed"), events);
    }

    @Test
    public void aFailedLoadIsReportedWithBaidusReason() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduRewardVideoAdWorker worker = newWorker(activity);

        worker.load();
        // The failure is fired before the looper is idled, and the list holds only the failure
        // with Baidu's message. No "loaded" follows once Baidu has failed.
        baiduListener(worker).onAdFailed("no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed: no fill"), events);
    }
}
