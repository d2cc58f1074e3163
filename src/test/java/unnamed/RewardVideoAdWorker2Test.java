/*
 * Each test builds a worker through one helper that loads it, idles the main looper and shows it,
 * so every events list starts with loaded and showed. The tests then take the private listener the
 * worker holds for the network's video callbacks and call it directly, standing in for the
 * network. They check which listener events and tip behaviour follow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The CSJ reward video loads, shows, rewards only a verified reward, and passes on skip, video end and close; the tip
 * shown with it goes when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdWorker2Test {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Params may be null; the stub source's init does nothing, and the listener records seven of
     * its callbacks by name.
     */
    private RewardVideoAdWorker2 worker(AdWorkerParams params) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("947");
        RewardVideoAdWorker2 worker = new RewardVideoAdWorker2(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
            @Override public void onVideoFinish() { events.add("video end"); }
            @Override public void onRewardFinish() { events.add("reward end"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, params, "30006");
        worker.load();
        // The loaded callback is posted to the main looper, so it must run before show.
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity, 1);
        return worker;
    }

    @Test
    public void rewardsOnlyAVerifiedRewardAndPassesOnTheVideosEvents() {
        RewardVideoAdWorker2 worker = worker(null);
        assertTrue(worker.isVideo());

        // Fetched by reflection; calling its methods plays the part of the video SDK.
        TTRewardVideoAd.RewardAdInteractionListener video = ReflectionHelpers.getField(worker, "rewardInteractionListener");
        // An unverified reward adds nothing; only the verified one that follows gives "rewarded".
        video.onRewardVerify(false, 10, "coins", 1, "refused");
        video.onRewardVerify(true, 10, "coins", 0, "");
        video.onSkippedVideo();
        video.onVideoComplete();
        video.onAdClose();
        // Between them, the complete and close calls produce "video end", "reward end" and
        // "closed", in that order.
        assertEquals(List.of("loaded", "showed", "rewarded", "skipped", "video end", "reward end", "closed"), events);
    }

    @Test
    public void theTipShownWithTheVideoGoesWhenASkippedVideoIsClosed() {
        AdWorkerParams params = new AdWorkerParams();
        // Writes the private videoTips field directly; show then puts this text up as a Toast.
        ReflectionHelpers.setField(params, "videoTips", "Watch to the end for coins");
        RewardVideoAdWorker2 worker = worker(params);
        // Taken right after show, so the latest Toast is the tip.
        Toast tip = ShadowToast.getLatestToast();
        assertEquals("Watch to the end for coins", ShadowToast.getTextOfLatestToast());

        TTRewardVideoAd.RewardAdInteractionListener video = ReflectionHelpers.getField(worker, "rewardInteractionListener");
        video.onSkippedVideo();
        video.onAdClose();
        // After the skip and the close, that same Toast has been cancelled.
        assertTrue(shadowOf(tip).isCancelled());
    }
}
