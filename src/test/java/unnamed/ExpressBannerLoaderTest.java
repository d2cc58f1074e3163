/*
 * Builds the loader on a Robolectric activity with a listener that logs load, show and click. Each
 * test loads it and idles the main looper so the load result arrives, then calls show. With a
 * container in the params the ad view is added only once, even after two shows, and its click is
 * reported; without a container, show adds nothing and reports no show.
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

/** The CSJ template banner loader loads and renders its ad, puts it once into the params' banner container, and reports show and click. */
@RunWith(RobolectricTestRunner.class)
public class ExpressBannerLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * The params decide where show puts the ad; the source and item are the same in both tests.
     */
    private ExpressBannerLoader loader(AdWorkerParams params) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        return new ExpressBannerLoader(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        }, params, "30006");
    }

    @Test
    public void loadsThenShowsItsAdOnceInTheBannerContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        ExpressBannerLoader loader = loader(params);

        loader.load();
        // The loaded callback comes through the main looper, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);

        loader.show(activity, 1);
        // The second show must not add a second view.
        loader.show(activity, 1);
        assertEquals(1, container.getChildCount());
        // A click on the added view must reach the listener as onAdClicked.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked"), events);
    }

    @Test
    public void withoutABannerContainerNothingIsShown() {
        ExpressBannerLoader loader = loader(new AdWorkerParams());
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        // With no banner container, show has nowhere to put the view and reports no show.
        loader.show(activity, 1);
        assertEquals(List.of("loaded"), events);
    }
}
