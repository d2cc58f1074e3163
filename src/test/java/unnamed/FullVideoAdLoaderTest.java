/*
 * Builds a FullVideoAdLoader for a CSJMediation source with a stub AdSource and a listener that
 * records loaded, failed and showed, on a Robolectric activity. With the activity present, load
 * reports loaded and show reports showed. The second test attaches fresh SceneAdSdk parameters
 * around its run and restores the earlier ones afterwards, because the SDK holds them statically.
 * It then clears the loader's activity so that load reports failed and nothing else.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The GroMore full video loader loads for an activity and shows there; with no activity to load for, the load fails. */
@RunWith(RobolectricTestRunner.class)
public class FullVideoAdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private FullVideoAdLoader loader() {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJMediation"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("947");
        return new FullVideoAdLoader(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
        }, null, "30006");
    }

    @Test
    public void loadsForTheActivityAndShowsThere() {
        FullVideoAdLoader loader = loader();
        loader.load();
        // The load's callbacks run only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        loader.show(activity, 1);
        assertEquals(List.of("loaded", "showed"), events);
    }

    @Test
    public void withoutAnActivityTheLoadFails() throws Exception {
        // the app's start attaches the SDK's parameters, which this path reads
        SceneAdParams before = SceneAdSdk.getParams();
        // Fresh parameters for this test only; the finally block puts the earlier ones back even
        // when the check fails.
        SceneAdSdk.applicationAttach(activity.getApplication(), new SceneAdParams());
        try {
            failsWithoutActivity();
        } finally {
            SceneAdSdk.applicationAttach(activity.getApplication(), before);
        }
    }

    private void failsWithoutActivity() throws Exception {
        FullVideoAdLoader loader = loader();
        // Reflection reaches BaseCsjMediationLoader's field OooO0Oo and sets it to null, leaving
        // the loader with no activity to load for.
        Field activityField = BaseCsjMediationLoader.class.getDeclaredField("OooO0Oo");
        activityField.setAccessible(true);
        activityField.set(loader, null);
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        // Only failed is reported, with no loaded before it.
        assertEquals(List.of("failed"), events);
    }
}
