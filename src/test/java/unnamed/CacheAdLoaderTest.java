/*
 * Drives CacheAdLoader with two stub AdLoaders on a position id unique to this run. appendLoader
 * keeps only loaders whose isSupportCache is true, so the cacheable one becomes the first and only
 * loader in the chain. loadAll loads it, and the stub reports success at once. The filler then
 * announces onAdLoaded to the AdShowParam listener from a worker thread and leaves the loader in
 * AdLoaderPool under the position. A later showWithActivity shows nothing: no "shown" entry ever
 * appears in events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The cache loader loads only the loaders that may be cached, puts the ad that loads into the position's pool
 * (announcing it loaded) and never shows anything itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheAdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Copy-on-write because the loaded announcement is added from a worker thread while the test
     * thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The listener releases this latch, so the test can wait for the asynchronous announcement
     * instead of sleeping.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);
    /**
     * A position id unique to each run keeps this test's loaders apart from anything else in the
     * process-wide AdLoaderPool.
     */
    private final String position = "fill-" + System.nanoTime();
    private final AdSource network = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    /**
     * Builds a stub whose load logs "load" plus its ad id and reports success immediately, and
     * whose show logs "shown" plus the id, so events reveal exactly which loaders were loaded or
     * shown.
     */
    private AdLoader loader(String name, boolean cacheable) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(name);
        return new AdLoader(activity, network, item, null, null, position) {
            @Override protected void loadAfterInit() {
                events.add("load " + positionId);
                adListener.onAdLoaded();
            }
            @Override protected void doShow(Activity activity) { events.add("shown " + positionId); }
            @Override public boolean isSupportCache() { return cacheable; }
        };
    }

    @Test
    public void theLoadedCacheableAdGoesIntoThePositionsPool() throws Exception {
        AdShowParam param = new AdShowParam();
        param.setWorker(new AdWorker(activity, new SceneAdRequest(position)));
        param.setContext(activity);
        param.setPosId(position);
        param.setPriority(1);
        param.setListener(new SimpleAdListener() {
            @Override public void onAdLoaded() {
                events.add("loaded");
                loaded.countDown();
            }
        });
        CacheAdLoader filler = new CacheAdLoader(param);
        filler.setTimeout(5000);
        AdLoader notCacheable = loader("a", false), cacheable = loader("b", true);
        filler.appendLoader(notCacheable);
        filler.appendLoader(cacheable);
        // The non-cacheable loader was dropped, so the cacheable one heads the chain with nothing
        // after it.
        assertSame(cacheable, filler.firstLoader);
        assertNull(cacheable.getNextLoader());

        filler.loadAll();
        // Runs the main-looper tasks that loadAll posted, before waiting for the worker-thread
        // announcement.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.await(10, TimeUnit.SECONDS)); // announced from a worker thread
        // Showing is expected to do nothing, which the events assertion below confirms.
        filler.showWithActivity(activity, 1);
        assertEquals(List.of("load b", "loaded"), events);
        // The same loader instance now sits in the pool for this position, ready for a later show.
        assertSame(cacheable, AdLoaderPool.getInstance().getCachedLoader(position));
    }
}
