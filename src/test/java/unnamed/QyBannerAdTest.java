/*
 * Checks the banner loader against the banner network SDK. After a load, show adds the loaded
 * banner view once to the container from the worker params; the show and the view's clicks reach
 * the listener, and the network's close callback removes the view. A load that delivers no banner
 * reports a failure and leaves nothing to show. The listener records each callback as a word, in
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mcto.sspsdk.IQyBanner;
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
 * The iQiyi banner loader puts the loaded banner view into the banner container once, tells its show and clicks, and
 * takes it out again when the banner is closed; a load without a banner view fails.
 */
@RunWith(RobolectricTestRunner.class)
public class QyBannerAdTest {
    /**
     * The activity is built and set up once per test instance and gives the views their context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Builds a loader for one ad item whose worker params point at the shared container. The
     * anonymous ad source only names its type, and the listener records the five callbacks.
     */
    private QyBannerAd banner() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("qy-banner-1");
        return new QyBannerAd(activity, new AdSource() {
            @Override public String getSourceType() { return "iQiyi"; }
            @Override public void init(Context context, SceneAdParams p) { }
        }, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }, params, "scene");
    }

    @Test
    public void theBannerIsShownInTheContainerAndTakenOutWhenClosed() throws Exception {
        // Attaching the container to the activity gives the banner view a window to live in.
        activity.setContentView(container);
        QyBannerAd ad = banner();
        ad.load();
        // Runs the work the load posted to the main looper, so the banner is in place before show
        // is called.
        ShadowLooper.idleMainLooper();
        ad.show(activity, 1);
        assertEquals(1, container.getChildCount());
        View bannerView = container.getChildAt(0);
        bannerView.performClick();
        // A second show must not add the banner again.
        ad.show(activity, 1);
        assertEquals("shown once", 1, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events);

        // The loaded banner, and the listener the loader gave it, are read by reflection so the
        // network's close callback can be fired directly.
        IQyBanner loaded = (IQyBanner) ReflectionUtils.getFieldValue(ad, "banner");
        assertSame(bannerView, loaded.getBannerView());
        IQyBanner.IAdInteractionListener network =
                (IQyBanner.IAdInteractionListener) ReflectionUtils.getFieldValue(loaded, "listener");
        // Closing reports the close and takes the view out of the container.
        network.onAdClose();
        assertEquals("closed", events.get(3));
        assertEquals(0, container.getChildCount());
        assertNull(bannerView.getParent());
    }

    @Test
    public void aLoadWithoutABannerFails() {
        QyBannerAd ad = banner();
        // Feeding a null banner into the load callback must report a failure.
        ad.onBannerAdLoad(null);
        assertEquals(Arrays.asList("failed"), events);
        // With no banner loaded, show adds nothing to the container.
        ad.show(activity, 1);
        assertEquals(0, container.getChildCount());
    }
}
