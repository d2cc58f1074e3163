/*
 * Round-trips one position config through the static AdConfigCache. The strategy id, the position
 * type and the first item's ad id and type must come back unchanged, and a different position id
 * must yield null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** AdConfigCache keeps a position's ad config and gives it back; an unknown position has none. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigCacheTest {

    @Test
    public void keepsAPositionsConfig() {
        PositionConfigBean config = new PositionConfigBean();
        config.setStgId("stg-3");
        config.setAdPositionType(6);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        item.setAdType(2);
        ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        items.add(item);
        config.setAdConfig(items);

        // Saved under the string "30006"; lookup is by that exact key, so "30007" finds nothing.
        AdConfigCache.savePositionConfig("30006", config);
        PositionConfigBean cached = AdConfigCache.getPositionConfig("30006");
        assertEquals("stg-3", cached.getStgId());
        assertEquals(6, cached.getAdPositionType());
        assertEquals("945", cached.getAdConfig().get(0).getAdId());
        assertEquals(2, cached.getAdConfig().get(0).getAdType());
        assertNull(AdConfigCache.getPositionConfig("30007"));
    }
}
