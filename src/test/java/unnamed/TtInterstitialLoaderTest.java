/*
 * Builds a loader for an interstitial placement inside a Robolectric activity. Its anonymous
 * AdSource supplies only a source type, and listener callbacks are recorded as strings in a list.
 * A show called before the main looper runs produces no events. Idling the looper delivers the
 * load result, after which show reaches the listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The GroMore interstitial loader reports loaded once the loaded ad says it is ready, shows it on the activity and reports its show. */
@RunWith(RobolectricTestRunner.class)
public class TtInterstitialLoaderTest {

    @Test
    public void reportsTheAdLoadedWhenReadyAndShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("102");
        item.setAdStyle(53);
        // Only getSourceType carries data; init does nothing, so no SDK setup runs during the
        // test.
        AdSource gromore = new AdSource() {
            @Override public String getSourceType() { return "CSJMediation"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        List<String> events = new ArrayList<>();
        TtInterstitialLoader loader = new TtInterstitialLoader(activity, gromore, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
        }, null, "3");

        // shown before the load answered: nothing is shown, the loader keeps checking
        loader.load();
        loader.show(activity, 1);
        assertEquals(List.of(), events);

        // idleMainLooper runs every task posted to the main thread, including the loader's pending
        // readiness check, and that is what turns the load into the loaded callback.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), events);
        // This show, made after loaded, emits showed. The earlier show left no deferred show
        // behind, since the list ends with a single showed.
        loader.show(activity, 1);
        assertEquals(List.of("loaded", "showed"), events);
    }
}
