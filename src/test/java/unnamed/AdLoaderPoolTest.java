/*
 * Fills the shared AdLoaderPool under a key used only by this run, then takes loaders out with
 * obtainLoader and getCachedLoader and checks which one each call returns. The loaders are stubs
 * whose priority layer, eCPM and loaded flag are set by the test, so every pick can be traced by
 * hand. A loader that has been handed out is gone from the pool, and the later null answers depend
 * on that.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

/** AdLoaderPool hands out a pooled loaded ad of a key: of the asked layer or a higher one, first pooled or best eCPM. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderPoolTest {
    /**
     * The pool is a process-wide singleton, so the nanoTime key keeps this run's loaders apart
     * from those of other tests.
     */
    private final AdLoaderPool pool = AdLoaderPool.getInstance();
    private final String key = "pool-" + System.nanoTime();

    /**
     * The priority is what getPriorityS reports as the layer, and setting loadSucceed directly
     * marks the loader as loaded without loading anything.
     */
    private static AdLoader loader(int priority, double ecpm, boolean loaded) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "test"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), source,
                new PositionConfigBean.PositionConfigItem(), null, null, "1") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
            @Override public int getPriorityS() { return priority; }
        };
        loader.setCurADSourceEcpmPrice(ecpm);
        loader.loadSucceed = loaded;
        return loader;
    }

    @Test
    public void firstPooledOrBestEcpmOfTheLayerOrAHigherOne() {
        AdLoader notLoaded = loader(1, 90, false);
        AdLoader lowerLayer = loader(3, 80, true);
        AdLoader first = loader(1, 10, true);
        AdLoader best = loader(2, 50, true);
        // first is put in twice, but after it is taken once, the same obtain call finds nothing,
        // so the duplicate is never handed out a second time.
        for (AdLoader l : new AdLoader[]{notLoaded, lowerLayer, first, best, first}) pool.putLoader(key, l);

        // With 1 as the last argument, the best eCPM among loaded loaders of priority 2 or less
        // wins: best's 50 beats first's 10. notLoaded's 90 is skipped because it is not loaded,
        // and lowerLayer's priority 3 is outside the range.
        assertSame(best, pool.obtainLoader(key, 2, 1));
        // With 0, the first loaded loader in range that was pooled comes back, which is first,
        // even though its eCPM is lower.
        assertSame(first, pool.obtainLoader(key, 2, 0));
        // Only notLoaded and lowerLayer are left, and neither qualifies for layer 2.
        assertNull(pool.obtainLoader(key, 2, 0));
        // getCachedLoader ignores the layer and returns lowerLayer. The unloaded loader is never
        // handed out, so the next call gives null.
        assertSame(lowerLayer, pool.getCachedLoader(key));
        assertNull(pool.getCachedLoader(key));
        assertNull(pool.getCachedLoader("none-" + key));
    }
}
