/*
 * Builds a FailingAdLoader for a source of unknown type and loads it twice. After the first load
 * it checks that a result is recorded and marked as failed, and it checks that each load calls
 * onAdFailed with no main-looper idle needed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The loader of an unsupported source answers every load at once with a failure, so that the position goes on to its next loader. */
@RunWith(RobolectricTestRunner.class)
public class FailingAdLoaderTest {

    @Test
    public void answersEveryLoadWithAFailure() {
        List<String> events = new ArrayList<>();
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "unknown"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("949");
        FailingAdLoader loader = new FailingAdLoader(RuntimeEnvironment.getApplication(), source, item,
                new SimpleAdListener() {
                    @Override public void onAdLoaded() { events.add("loaded"); }
                    @Override public void onAdFailed(String msg) { events.add("failed"); }
                }, null, "30006");

        loader.load();
        // mHasLoadResult true with loadSucceed false marks the load as done and failed as soon as
        // load returns.
        assertTrue(loader.mHasLoadResult);
        assertFalse(loader.loadSucceed);
        // Loading again fails again, so a second load repeats the failure instead of skipping it.
        loader.load();
        assertEquals(List.of("failed", "failed"), events);
    }
}
