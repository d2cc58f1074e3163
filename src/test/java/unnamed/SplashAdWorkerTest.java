/*
 * Runs SplashAdWorker against a stub ad source inside a Robolectric activity whose content view is
 * the container, recording listener callbacks in order. The load answers only after the main
 * looper runs. Show then puts the loaded TTSplashAd's own splash view into the container, and a
 * click on that view is passed on as a click and then a close. Calling show twice must still leave
 * a single child and a single showed event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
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

/** The CSJ splash worker loads a splash ad through the CSJ loader, puts its view in the container on show, and passes the ad's show, click and close on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdWorkerTest {

    @Test
    public void loadsShowsAndReportsTheSplash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container becomes the activity's content view, so the splash view added to it later
        // is attached to the activity's window.
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("887");
        AdSource csj = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        List<String> events = new ArrayList<>();
        SplashAdWorker worker = new SplashAdWorker(activity, csj, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, params, "1");

        worker.load();
        // The load answers only once the queued main-looper work runs; at that point loaded is the
        // only event.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), events);

        worker.show(activity, 1);
        // The repeated show checks that showing happens once: the container still holds one child
        // and showed appears only once.
        worker.show(activity, 1);
        // getAdTarget exposes the loaded ad object. It is cast to TTSplashAd here so its splash
        // view can be compared by identity with the container's child.
        TTSplashAd ad = (TTSplashAd) worker.getAdTarget();
        assertEquals(1, container.getChildCount());
        assertSame(ad.getSplashView(), container.getChildAt(0));
        assertEquals(List.of("loaded", "showed"), events);

        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), events);
    }
}
