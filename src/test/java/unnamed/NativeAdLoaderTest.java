/*
 * Builds a NativeAdLoader from a real activity, a source that reports type CSJMediation with an
 * init that does nothing, a position item with ad id 945001, and a listener that writes each
 * callback into events as a word. The first test checks three things: load reports nothing
 * synchronously, idling the main looper gives exactly one loaded event, and show then adds one
 * TextView reading AD to the banner container. The second test passes params with no container,
 * and then null params, and checks that neither produces any event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Pangle-mediation native ad loader asks the network for one ad for its banner container, says loaded when it
 * comes, and shows a self-rendered ad in the container; without a container it asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Tests compare the whole list with exact expected lists, so both the order and the number of
     * callbacks matter.
     */
    private final List<String> events = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed() { events.add("show failed"); }
    };
    private final AdSource source = new AdSource() {
        @Override public String getSourceType() { return "CSJMediation"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    /**
     * Each call makes a new position item and loader. params may be null, as the second test
     * passes it.
     */
    private NativeAdLoader loader(AdWorkerParams params) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945001");
        return new NativeAdLoader(activity, source, item, listener, params, "scene-1");
    }

    @Test
    public void loadsOneAdAndShowsItInTheBannerContainer() {
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        NativeAdLoader loader = loader(params);

        loader.load();
        // Empty straight after load, so the loaded callback must be delivered through the main
        // looper and not inside load.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded"), events);
        // loadSucceed is set by the time loaded is reported, and isVideo is false for this native
        // ad.
        assertTrue(loader.loadSucceed);
        assertFalse(loader.isVideo());

        // show reports showed synchronously, with no looper idle needed, and adds a single child
        // to the container.
        loader.show(activity, 1);
        assertEquals(Arrays.asList("loaded", "showed"), events);
        assertEquals(1, container.getChildCount());
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        // Releases the loader once the assertions are done.
        loader.destroy();
    }

    @Test
    public void withoutABannerContainerNothingIsAskedFor() {
        NativeAdLoader loader = loader(new AdWorkerParams());
        loader.load();
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
        // mHasLoadResult staying false shows that neither success nor failure was recorded.
        assertFalse(loader.mHasLoadResult);

        // The null-params path must also return quietly instead of throwing.
        loader(null).load();
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
    }
}
