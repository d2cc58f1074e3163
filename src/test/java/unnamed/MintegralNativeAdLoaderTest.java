/*
 * Builds the loader against a stub source, a recording listener and params whose banner container
 * is a plain FrameLayout, then drives load, show, click and destroy in that order. Show needs a
 * loaded campaign, and destroy is checked by clicking after it. Load results arrive on the main
 * looper, so each load is followed by idling it before events are checked. The same listener and
 * events list then serve a second loader built with null params.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mintegral self-rendered feed loader takes the first campaign the network sends, shows it in the banner container
 * with its click view registered, so that a tap is told as a click; a campaign without a picture counts as a video;
 * a loader without worker params loads too.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralNativeAdLoaderTest {
    /**
     * Robolectric drives the activity through setup, so it can serve as the context for views and
     * as the activity passed to show.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void loadsACampaignShowsItAndHearsItsClicks() {
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("1702_2802");
        // Stub source whose init does nothing, so the test starts no network SDK.
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "Mobvista"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        SimpleAdListener listener = new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        };
        MintegralNativeAdLoader loader = new MintegralNativeAdLoader(activity, source, item, listener, params, "scene");
        assertEquals(AdSourceType.FEED, loader.getAdSourceType());

        loader.load();
        // The loaded callback is posted to the main looper; without idling it, the events list
        // would still be empty here.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), events);
        assertTrue("the placeholder campaign has no picture", loader.isVideo());

        loader.show(activity, 1);
        assertTrue(events.contains("showed"));
        // The loader puts its view in the container as the first child; here that view is a
        // TextView with the text Ad.
        TextView shown = (TextView) container.getChildAt(0);
        assertEquals("Ad", shown.getText().toString());

        // performClick runs the registered click listener at once, so "clicked" is the latest
        // event.
        shown.performClick();
        assertEquals("clicked", events.get(events.size() - 1));

        loader.destroy();
        int before = events.size();
        // After destroy, a click on the same view must add no event.
        shown.performClick();
        assertEquals("a released ad hears no more clicks", before, events.size());

        events.clear();
        // Null worker params mean there is no banner container; loading must still report loaded.
        new MintegralNativeAdLoader(activity, source, item, listener, null, "scene").load();
        ShadowLooper.idleMainLooper();
        assertEquals("without worker params", List.of("loaded"), events);
    }
}
