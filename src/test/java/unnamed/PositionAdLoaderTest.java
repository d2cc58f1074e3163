/*
 * Checks how the ad position loader answers its callback once a position config arrives. The first
 * configured ad id wins over any preset id, an empty or null config falls back to the preset id,
 * and with neither the callback gets error status -1. The callback records each answer as text in
 * a list, so a test can compare the whole sequence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ad position's config answers the caller with the ad id of its first item; when the config is empty, a preset ad
 * id is used instead, and without one the caller hears the failure. (A failed config request reports through the ad
 * SDK's services, whose class names are hidden strings, so it is not taken here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PositionAdLoaderTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Each test gets a fresh list and callback, since JUnit makes a new instance for each test
     * method.
     */
    private final PositionAdLoader.SimpleLoadCallback callback = new PositionAdLoader.SimpleLoadCallback() {
        @Override public void onAdIdLoaded(String adId) { heard.add("id " + adId); }
        @Override public void onLoadFailed(int errorStatus, String errorMsg) { heard.add("failed " + errorStatus); }
    };

    /**
     * Builds a config with one item per given ad id, in order; with no ids the item list is empty.
     */
    private static PositionConfigBean config(String... adIds) {
        PositionConfigBean config = new PositionConfigBean();
        ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        for (String adId : adIds) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdId(adId);
            items.add(item);
        }
        config.setAdConfig(items);
        return config;
    }

    @Test
    public void theFirstConfiguredAdIdIsHandedOn() {
        PositionAdLoader loader = new PositionAdLoader("splash ", callback);
        // The preset id is set here to show that it is ignored when the config has items.
        loader.setAdId("preset");
        loader.onConfigLoaded(config("887001", "887002"));
        assertEquals(Arrays.asList("id 887001"), heard);
    }

    @Test
    public void anEmptyConfigFallsBackToThePresetId() {
        PositionAdLoader loader = new PositionAdLoader("splash ", callback);
        loader.setAdId("preset");
        loader.onConfigLoaded(config());
        // A null config is handled the same way as an empty one.
        loader.onConfigLoaded(null);
        assertEquals(Arrays.asList("id preset", "id preset"), heard);
    }

    @Test
    public void withoutAPresetIdTheCallerHearsTheFailure() {
        PositionAdLoader loader = new PositionAdLoader("splash ", callback);
        loader.onConfigLoaded(config());
        assertEquals(Arrays.asList("failed -1"), heard);

        // A loader with no callback must not throw on failure, and the list stays at its single
        // entry.
        new PositionAdLoader("no callback ", null).onConfigLoaded(config());
        assertEquals(1, heard.size());
    }
}
