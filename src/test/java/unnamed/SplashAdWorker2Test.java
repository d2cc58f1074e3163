/*
 * Drives SplashAdWorker2 through load, show and click inside a Robolectric activity, recording
 * each listener callback in a list so their order can be checked. The ad source is a stub that
 * only reports a type string and does nothing on init, and the container reaches the worker
 * through AdWorkerParams. The load is answered only when the main looper runs. A show before that
 * puts nothing in the container; a show after it adds the splash and reports it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Sigmob splash worker loads a splash for its activity, shows it in the container only once it is ready, and reports its show, click and close. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdWorker2Test {

    @Test
    public void showsTheLoadedSplashInTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("e3a1");
        // A stub source whose only behaviour is the type string it returns; init is left empty, so
        // nothing is set up for it.
        AdSource sigmob = new AdSource() {
            @Override public String getSourceType() { return "Sigmob"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        List<String> events = new ArrayList<>();
        SplashAdWorker2 worker = new SplashAdWorker2(activity, sigmob, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onRewardFinish() { events.add("finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, params, "2");

        // nothing to show before the load has answered
        worker.load();
        // Called before the looper has run, so the load has not answered yet and this show must
        // leave the container empty.
        worker.show(activity, 1);
        assertEquals(0, container.getChildCount());

        // Running the queued main-looper work lets the load answer, which fires onAdLoaded; the
        // second show then adds one child and fires onAdShowed.
        ShadowLooper.idleMainLooper();
        worker.show(activity, 1);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "showed"), events);

        // A single click on the shown view must fire clicked, finished and closed in that order,
        // so the reward finish is reported before the close.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked", "finished", "closed"), events);
    }
}
