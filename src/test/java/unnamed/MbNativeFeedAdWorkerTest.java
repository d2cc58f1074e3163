/*
 * Each test builds a worker around a shared FrameLayout, set as the banner container, and records
 * listener events in order. The first test walks one worker through its whole life: a show before
 * any load, a load completed by idling the main looper, a first show that adds the ad view, a
 * repeated show, and destroy. After each step it checks both the event list and the container's
 * children.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Mintegral template feed loader loads its ad view for an activity and puts it in the banner container once, which
 * counts as shown; a show before the load or a second show fails, a load without an activity fails, and destroying the
 * loader takes the view out of the container.
 */
@RunWith(RobolectricTestRunner.class)
public class MbNativeFeedAdWorkerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * The same container is handed to the worker, so the test can see what show added and what
     * destroy removed.
     */
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Takes a Context so a test can pass the application instead of an activity.
     */
    private MbNativeFeedAdWorker worker(Context context) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("1703_2803");
        return new MbNativeFeedAdWorker(context, new AdSource() {
            @Override public String getSourceType() { return "Mobvista"; }
            @Override public void init(Context c, SceneAdParams p) { }
        }, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdShowFailed() { events.add("show failed"); }
        }, params, "scene");
    }

    @Test
    public void theAdViewIsShownOnceInTheContainerAndTakenOutOnDestroy() {
        MbNativeFeedAdWorker worker = worker(activity);
        worker.show(activity, 1);
        // A show before any load reports show failed here, unlike the interstitial worker, which
        // reports nothing.
        assertEquals(Arrays.asList("show failed"), events);

        worker.load();
        ShadowLooper.idleMainLooper();
        worker.show(activity, 1);
        assertEquals(Arrays.asList("show failed", "loaded", "showed"), events);
        assertEquals(1, container.getChildCount());
        View adView = container.getChildAt(0);
        // The ad view is added directly to the container, with no wrapper in between.
        assertSame(container, adView.getParent());

        worker.show(activity, 1);
        // The second show is refused and adds no second child, so the count stays at 1.
        assertEquals("show failed", events.get(3));
        assertEquals(1, container.getChildCount());

        worker.destroy();
        assertEquals(0, container.getChildCount());
        // destroy detaches the view itself, so its parent becomes null.
        assertNull(adView.getParent());
    }

    @Test
    public void withoutAnActivityTheLoadFails() {
        // The application context is not an Activity, so by the time the looper is idle the load
        // has been reported as failed.
        MbNativeFeedAdWorker worker = worker(RuntimeEnvironment.getApplication());
        worker.load();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("failed"), events);
    }
}
