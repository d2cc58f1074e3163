/*
 * Tests CachedAdShower, built by createAndLoad around an AdLoader whose isCache is true and whose
 * load result is already recorded, so loadAll needs no real loading. After loadAll and a
 * main-looper idle, a loaded ad is announced to the listener once. Each showWithActivity shows the
 * current ad, and the next show takes another loader for the same position from AdLoaderPool. When
 * the pool is empty the listener hears onAdShowFailed and adReady ends false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A pooled ad that is already loaded is announced as loaded and shown; once shown, the next show takes another ad of
 * the position from the pool, and with none left the show fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedAdShowerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * A position id unique to each run keeps this test's pooled loaders apart from those of other
     * tests in the shared pool.
     */
    private final String position = "cached-" + System.nanoTime();
    private final AdSource network = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    private AdShowParam param() {
        AdShowParam param = new AdShowParam();
        param.setWorker(new AdWorker(activity, new SceneAdRequest(position)));
        param.setContext(activity);
        param.setPosId(position);
        param.setPriority(1);
        param.setListener(new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowFailed() { events.add("show failed"); }
        });
        return param;
    }

    /**
     * Builds a loader whose load does nothing and whose show logs "shown" plus its ad id; setting
     * loadSucceed and mHasLoadResult directly makes it look as though a load already finished with
     * the given outcome.
     */
    private AdLoader pooledAd(String name, boolean loaded) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(name);
        AdLoader loader = new AdLoader(activity, network, item, null, null, position) {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { events.add("shown " + positionId); }
            @Override public boolean isCache() { return true; }
        };
        loader.loadSucceed = loaded;
        loader.mHasLoadResult = true;
        return loader;
    }

    @Test
    public void aShownPooledAdIsReplacedFromThePoolUntilItIsEmpty() {
        CachedAdShower shower = CachedAdShower.createAndLoad(param(), pooledAd("a", true));
        // A second ad for the same position waits in the pool, for the shower to take after the
        // first one is shown.
        AdLoaderPool.getInstance().putLoader(position, pooledAd("b", true));
        shower.loadAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the load is announced; nothing is shown until showWithActivity is called.
        assertEquals(List.of("loaded"), events);

        shower.showWithActivity(activity, 1);
        shower.showWithActivity(activity, 1);
        shower.showWithActivity(activity, 1);
        // Three shows give "a", then "b" taken from the pool, then a failure because the pool
        // holds nothing more for this position.
        assertEquals(List.of("loaded", "shown a", "shown b", "show failed"), events);
        // adReady reads false once no ad remains to show.
        assertEquals(false, shower.adReady);
    }

    @Test
    public void anAdThatDidNotLoadIsNeverShown() {
        CachedAdShower shower = CachedAdShower.createAndLoad(param(), pooledAd("a", false));
        shower.loadAll();
        shadowOf(Looper.getMainLooper()).idle();
        shower.showWithActivity(activity, 1);
        // The recorded result was a failure, so the show reports failure without calling doShow,
        // and no loaded event was announced.
        assertEquals(List.of("show failed"), events);
    }
}
