/*
 * Runs RewardVideoAdWorker as though its bid result had arrived: onBidResultReady starts things
 * off, and doShow is then called twice. Next, the SDK listener held by the worker's private
 * rewardVideoAD object is driven by hand. The recorded events must show one load, one show, and
 * then the reward, video end, reward end and close in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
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
import java.util.Collections;
import java.util.List;

/** The GDT reward video: loaded once, shown once however often asked, its reward, video end and close passed on. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdWorkerTest {

    @Test
    public void loadsShowsOnceAndPassesOnTheRewardAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("gdt-reward");
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "GDT"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        // Each listener method appends a label, so the final list records both which events fired
        // and their order.
        RewardVideoAdWorker worker = new RewardVideoAdWorker(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onStimulateSuccess() { events.add("rewarded"); }
            @Override public void onVideoFinish() { events.add("video end"); }
            @Override public void onRewardFinish() { events.add("reward end"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, null, "30006");

        // Idling the main looper afterwards runs anything posted, so loaded is recorded before
        // doShow is called.
        worker.onBidResultReady();
        shadowOf(Looper.getMainLooper()).idle();
        worker.doShow(activity);
        // A second doShow must not add a second showed event, and isShow still reports true.
        worker.doShow(activity);
        assertTrue(worker.isShow());

        // Two private fields are read in turn: the worker's RewardVideoAD, then that object's
        // listener. Renaming either breaks this line at run time.
        RewardVideoADListener gdt = ReflectionHelpers.getField(
                (RewardVideoAD) ReflectionHelpers.getField(worker, "rewardVideoAD"), "listener");
        gdt.onADLoad(); // a second load answer is not passed on
        // An empty extras map is enough to produce the rewarded event.
        gdt.onReward(Collections.emptyMap());
        gdt.onVideoComplete();
        gdt.onADClose();
        // reward end is expected between video end and closed, and the extra load answer adds
        // nothing.
        assertEquals(Arrays.asList("loaded", "showed", "rewarded", "video end", "reward end", "closed"), events);
    }
}
