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

/** The eCPM report handler passes on the eCPM of a loader's ad for feed-type positions (types 4 and 6) only. */
@RunWith(RobolectricTestRunner.class)
public class EcpmReportHandlerTest {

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
    public void passesOnTheEcpmOfItsPositionTypes() {
        List<String> reported = new ArrayList<>();
        EcpmReportHandler handler = new EcpmReportHandler();
        handler.reportLoaderEcpm(shownAd(4, 12.5), reported::add);
        handler.reportLoaderEcpm(shownAd(5, 30), reported::add);
        handler.reportLoaderEcpm(shownAd(6, 7), reported::add);
        handler.reportLoaderEcpm(shownAd(1, 30), reported::add);
        handler.reportLoaderEcpm(null, reported::add);
        assertEquals(List.of("12.5", "7.0"), reported);
    }
}
