/*
 * Drives KsFullScreenVideoAdWorker with a stub source and a listener that records its callbacks.
 * The load result arrives after the main looper idles, and a single show records the whole run
 * from showed to closed. The eCPM set on the worker is checked, by reflection, on the SDK ad
 * object as the price times 100 stored as an int.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsFullScreenVideoAd;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Kuaishou full-screen video worker loads the video, plays it at its eCPM in cents, and passes on its events. */
@RunWith(RobolectricTestRunner.class)
public class KsFullScreenVideoAdWorkerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Reads a private field by name from the given class, so it fails if the field is renamed.
     */
    private static Object field(Class<?> owner, Object of, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    @Test
    public void loadsAndPlaysTheVideoAtItsPrice() throws Exception {
        AdSource ks = new AdSource() {
            @Override public String getSourceType() { return "KUAISHOU"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("9001");
        KsFullScreenVideoAdWorker worker = new KsFullScreenVideoAdWorker(activity, ks, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onVideoFinish() { events.add("video finished"); }
            @Override public void onRewardFinish() { events.add("reward finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, null, "30006");

        worker.show(activity, 1);
        // Showing before load records nothing.
        assertEquals(0, events.size());
        worker.load();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded"), events);

        worker.setCurADSourceEcpmPrice(12.34);
        worker.show(activity, 1);
        // One show records the whole sequence, in order, from showed to closed.
        assertEquals(Arrays.asList("loaded", "showed", "video finished", "reward finished", "closed"), events);
        Object video = field(KsFullScreenVideoAdWorker.class, worker, "fullScreenVideoAd");
        // The price 12.34 is stored as 1234, the price times 100 as an integer.
        assertEquals(1234, field(KsFullScreenVideoAd.class, video, "bidEcpm"));
    }
}
