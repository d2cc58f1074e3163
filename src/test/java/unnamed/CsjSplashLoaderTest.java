/*
 * Runs the mediation splash loader with a stub ad source and a listener that records every
 * callback into events. load reports only once the main looper runs. show then adds the splash
 * view to the container taken from the params, and one tap on it is reported as a click followed
 * by a close. A loader whose params have no container still loads, but shows nothing and reports
 * nothing more.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation splash loader loads the splash for its activity, shows it in the params' container and reports its
 * show, click and dismissal; without a container nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjSplashLoaderTest {
    /**
     * Shared by the listener and the assertions; each test gets a new list.
     */
    private final List<String> events = new ArrayList<>();
    private final AdSource network = new AdSource() {
        @Override public String getSourceType() { return "csj"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    /**
     * Builds a loader for the given context and params with a fixed ad id and the "splash"
     * position name.
     */
    private CsjSplashLoader loader(Context context, AdWorkerParams params) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("887");
        return new CsjSplashLoader(context, network, item, listener, params, "splash");
    }

    @Test
    public void loadsShowsAndReportsTheTapAsClickAndDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        // The splash shows itself in the params' banner container.
        params.setBannerContainer(container);
        CsjSplashLoader loader = loader(activity, params);

        loader.load();
        // Right after load nothing is reported yet, because the result is delivered on the main
        // looper.
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);

        loader.show(activity, 1);
        assertEquals(1, container.getChildCount());
        // One tap produces both "clicked" and "closed", after the show report.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void withoutAContainerNothingIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No container is set on these params.
        CsjSplashLoader loader = loader(activity, new AdWorkerParams());
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        loader.show(activity, 1);
        // Only the load is reported; neither a show nor a failure follows.
        assertEquals(List.of("loaded"), events);
    }
}
