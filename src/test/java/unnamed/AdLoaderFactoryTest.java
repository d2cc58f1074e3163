/*
 * Builds an ad source with a given source type and a config item with a given ad type, passes both
 * to AdLoaderFactory.createLoader and checks the class of the loader that comes back. The source
 * type used here gives a loader for ad types 6 and 26 and null for type 3, and any other source
 * type gives null even for type 6.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdLoaderFactory picks the loader of its ad source for the config item's ad type; other sources and types get none. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactoryTest {

    /**
     * The anonymous source reports only its source type, and its init does nothing, so no ad
     * network is set up.
     */
    private static AdLoader create(String sourceType, int adType) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return sourceType; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The loader must later report this ad id as its position id.
        item.setAdId("945");
        item.setAdType(adType);
        return AdLoaderFactory.createLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "30006");
    }

    @Test
    public void picksTheLoaderOfTheAdType() {
        AdLoader loader = create("cmV8", 6);
        assertEquals(TypeSixAdLoader.class, loader.getClass());
        assertEquals("945", loader.getPositionId());
        assertEquals(TypeTwentySixAdLoader.class, create("cmV8", 26).getClass());
        // Ad type 3 has no loader for this source, so the factory returns null instead of
        // throwing.
        assertNull(create("cmV8", 3));
        // A source of another type gets no loader, even for an ad type that the first source
        // supports.
        assertNull(create("other", 6));
    }
}
