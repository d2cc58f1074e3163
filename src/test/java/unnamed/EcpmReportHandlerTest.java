/*
 * Builds loaders at chosen position types with set eCPMs and feeds each of them, plus a null
 * loader, to one reporter, collecting the strings it passes on. Each test mixes matching and
 * non-matching types, so the expected list checks both the filter and the order of what gets
 * through.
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

/**
 * The two eCPM reporters pass on the eCPM of a loader's ad for their own position types only: the report handler for
 * types 4 and 6, the reporting listener for type 5.
 */
@RunWith(RobolectricTestRunner.class)
public class EcpmReportHandlerTest {

    /**
     * Only the position type and the eCPM vary; the source, ad id, empty load and empty show are
     * the same for every loader.
     */
    private static AdLoader shownAd(int positionType, double ecpm) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        item.setAdPositionType(positionType);
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "30006") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
        loader.setCurADSourceEcpmPrice(ecpm);
        return loader;
    }

    @Test
    public void theReportHandlerPassesOnTheEcpmOfTypes4And6Only() {
        List<String> reported = new ArrayList<>();
        EcpmReportHandler handler = new EcpmReportHandler();
        handler.reportLoaderEcpm(shownAd(4, 12.5), reported::add);
        handler.reportLoaderEcpm(shownAd(5, 30), reported::add);
        handler.reportLoaderEcpm(shownAd(6, 7), reported::add);
        handler.reportLoaderEcpm(shownAd(1, 30), reported::add);
        // A null loader must be skipped with no exception and no report.
        handler.reportLoaderEcpm(null, reported::add);
        // The eCPM comes out as the double's string form, so 7 reads as 7.0 and 12.5 stays 12.5.
        assertEquals(List.of("12.5", "7.0"), reported);
    }

    @Test
    public void theReportingListenerPassesOnTheEcpmOfType5Only() {
        List<String> reported = new ArrayList<>();
        EcpmReportingListener listener = new EcpmReportingListener();
        // Here type 5 passes, while types 4 and 6, which the report handler takes, are dropped.
        listener.reportLoaderEcpm(shownAd(5, 12.5), reported::add);
        listener.reportLoaderEcpm(shownAd(4, 30), reported::add);
        listener.reportLoaderEcpm(shownAd(5, 7), reported::add);
        listener.reportLoaderEcpm(shownAd(6, 30), reported::add);
        listener.reportLoaderEcpm(null, reported::add);
        assertEquals(List.of("12.5", "7.0"), reported);
    }
}
