/*
 * Reports loaders of position types 6, 1 and 4 to an AdShowCounter and records the counts its
 * callback hands back. Only the video types call back, and each count is one more than the
 * previous one. A new counter goes on from the stored count instead of starting again, so the
 * count lives outside the instance. The absolute values are not checked, because the store can
 * already hold counts from earlier tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** AdShowCounter counts the shown video ads (position types 4 and 6), tells the running count and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AdShowCounterTest {

    /**
     * The loader is a stub, and its config item carries the given position type, which decides
     * whether the counter calls back.
     */
    private static AdLoader loaderOfPositionType(int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ad-" + positionType);
        item.setAdPositionType(positionType);
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "test"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        return new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "1") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
    }

    @Test
    public void countsVideoAdsAcrossRestarts() {
        List<Integer> counts = new ArrayList<>();
        AdShowCounter counter = new AdShowCounter();
        counter.reportLoaderEcpm(loaderOfPositionType(6), count -> counts.add(Integer.valueOf(count)));
        // Type 1 is not a video type, so this callback never runs. That is why three reports give
        // only two counts.
        counter.reportLoaderEcpm(loaderOfPositionType(1), count -> counts.add(Integer.valueOf(count)));
        counter.reportLoaderEcpm(loaderOfPositionType(4), count -> counts.add(Integer.valueOf(count)));
        assertEquals(2, counts.size());
        // The type 4 count follows directly on the type 6 count, so both video types share one
        // running count.
        assertEquals(counts.get(0) + 1, (int) counts.get(1));

        // its store's key is hidden, so it may hold what another test left there: the counts follow on from it
        new AdShowCounter().reportLoaderEcpm(loaderOfPositionType(6), count -> counts.add(Integer.valueOf(count)));
        assertEquals(counts.get(1) + 1, (int) counts.get(2));
    }
}
