/*
 * Builds a FullScreenVideoAdWorker for a CSJ source, using a stub AdSource and a SimpleAdListener
 * that records each callback by name, and drives it on a Robolectric activity. show before load
 * reports nothing. load reports loaded once the main looper runs, show with a null activity is
 * ignored, and show with the activity reports showed. The worker's private interactionListener,
 * read by reflection, is then fed the video's events to check how each one maps onto the ad
 * listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The CSJ full-screen video worker loads its video, shows it, and turns the video's events into the ad listener's. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAdWorkerTest {
    /**
     * Created and set up through Robolectric so that load and show have a live activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private FullScreenVideoAdWorker worker() {
        // Stub source: only the type string matters here, and init does nothing.
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        return new FullScreenVideoAdWorker(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onVideoFinish() { events.add("video finished"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, new AdWorkerParams(), "30006");
    }

    @Test
    public void loadsShowsAndReportsTheVideosEvents() throws Exception {
        FullScreenVideoAdWorker worker = worker();
        // Nothing is loaded yet, so this show reports nothing at all.
        worker.show(activity, 1);
        assertEquals(List.of(), events);

        worker.load();
        // The load's callbacks are posted to the main looper and only run when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(null, 1);
        assertEquals(List.of("loaded"), events);
        worker.show(activity, 1);
        assertEquals(List.of("loaded", "showed"), events);

        // interactionListener is the listener the worker gives the video ad, so calling it
        // directly stands in for the video's own events.
        Field field = FullScreenVideoAdWorker.class.getDeclaredField("interactionListener");
        field.setAccessible(true);
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener video =
                (TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) field.get(worker);
        video.onAdVideoBarClick();
        video.onSkippedVideo();
        video.onVideoComplete();
        video.onAdClose();
        // Bar click, skip and close map one to one. onVideoComplete yields two events, video
        // finished and then reward finished.
        assertEquals(List.of("loaded", "showed", "clicked", "skipped", "video finished", "reward finished", "closed"),
                events);
    }
}
