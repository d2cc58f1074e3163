/*
 * Builds a FullScreenVideoLoader for a CSJ source with a stub AdSource and a recording listener,
 * and runs it on a Robolectric activity. It says it is a video loader, reports loaded after the
 * main looper runs the load, and reports showed when shown on the activity. The video's events are
 * then raised through the listener stored in the loaded TTFullScreenVideoAd, which is reached by
 * reflection through the loader's fullScreenAd field. Completion and close together report video
 * finished, reward finished and closed, in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** The CSJ full-screen video loader loads a video ad, shows it on the activity, and reports its close as reward and close. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void loadsShowsAndClosesItsVideo() throws Exception {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("946");
        FullScreenVideoLoader loader = new FullScreenVideoLoader(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onVideoFinish() { events.add("video finished"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, null, "30006");
        // isVideo is already true before any load.
        assertTrue(loader.isVideo());

        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        loader.show(activity, 1);
        assertEquals(List.of("loaded", "showed"), events);

        // the events the network's video reports after the show
        Field adField = FullScreenVideoLoader.class.getDeclaredField("fullScreenAd");
        adField.setAccessible(true);
        // The listener field belongs to TTFullScreenVideoAd, so it is read from the ad object held
        // in fullScreenAd and not from the loader.
        Field listenerField = TTFullScreenVideoAd.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener video =
                (TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listenerField.get(adField.get(loader));
        video.onVideoComplete();
        video.onAdClose();
        assertEquals(List.of("loaded", "showed", "video finished", "reward finished", "closed"), events);
    }
}
