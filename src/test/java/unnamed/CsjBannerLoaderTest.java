/*
 * Runs the mediation banner loader against a stub ad source and a recording listener inside a
 * Robolectric activity. Loading reports through the main looper, so the test idles it before
 * expecting "loaded". Showing then places the banner view into the container set on the params,
 * and a click on that view must reach the listener after the show report.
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

/** The mediation banner loader loads its banner, puts it into the params' container and reports its show and clicks. */
@RunWith(RobolectricTestRunner.class)
public class CsjBannerLoaderTest {

    @Test
    public void loadsTheBannerIntoTheContainerAndReportsShowAndClick() {
        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is made the activity's content, so the banner is shown in an attached
        // view.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The ad id is only passed through to the loader.
        item.setAdId("945");
        // A source type and an empty init are all the loader needs from the network source.
        AdSource network = new AdSource() {
            @Override public String getSourceType() { return "csj"; }
            @Override public void init(Context context, SceneAdParams sdkParams) { }
        };
        CsjBannerLoader loader = new CsjBannerLoader(activity, network, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        }, params, "banner");

        loader.load();
        // The load result is delivered on the main looper, so nothing is reported until it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);

        loader.show(activity, 1);
        // Exactly one banner view goes into the container.
        assertEquals(1, container.getChildCount());
        // Clicking the banner view produces the click report, which comes after the show report.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked"), events);
    }
}
