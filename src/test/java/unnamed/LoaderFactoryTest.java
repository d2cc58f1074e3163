/*
 * Checks LoaderFactory.createLoaderChain, which turns a PositionConfigBean into a chain of
 * AdLoaderGroup layers linked by parentGroup, each holding loaders linked by getNextLoader. Before
 * each test a do-nothing AdSource is put into the AdSourceManager's map under a platform key
 * unique to this run. Items on that platform then get loaders, and items on an unknown platform
 * are dropped. After each test the map entry, the manager singleton and the SDK parameters are
 * restored. Items are grouped by priority, and in fill mode items whose eCPM is at or below the
 * worker's lowest are left out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loader factory turns an ad position's config into its chain of priority layers: a loader for each source that
 * the app has, items of one priority in one layer, and items no dearer than the fill mode's lowest eCPM left out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The nanosecond suffix keeps the ad ids and the platform key distinct from those of any other
     * test in the same process.
     */
    private final String id = String.valueOf(System.nanoTime());
    private final String platform = "interactive-" + id;
    private Map<String, AdSource> sources;
    private Object previousManager;
    private SceneAdParams previousParams;

    /**
     * Reflection into AdSourceManager's private fields, because the test must read its map and
     * swap its singleton.
     */
    private static Field field(String name) throws Exception {
        Field field = AdSourceManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The app's ad source manager (an empty one, when the app has not made it) gets one more source; the SDK has (empty) parameters. */
    @Before
    @SuppressWarnings("unchecked")
    public void registerSource() throws Exception {
        // The parameters are set before the manager is read, because getInstance takes them as an
        // argument.
        previousParams = SceneAdSdk.getParams();
        // When no parameters were set yet, an empty SceneAdParams is installed so getInstance has
        // something to receive.
        setParams(previousParams != null ? previousParams : new SceneAdParams());
        previousManager = field("instance").get(null);
        if (previousManager == null) {
            // With no manager yet, one is allocated through allocateInstance, so no constructor
            // code runs, and it is given an empty map by hand.
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object empty = unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), AdSourceManager.class);
            field("adSources").set(empty, new HashMap<String, AdSource>());
            field("instance").set(null, empty);
        }
        // The map is read back from the instance that getInstance returns, which is the one the
        // factory will consult, the app's or the empty one.
        sources = (Map<String, AdSource>) field("adSources").get(AdSourceManager.getInstance(SceneAdSdk.getParams()));
        // The source's methods do nothing; only its presence under the platform key matters to the
        // factory.
        sources.put(platform, new AdSource() {
            @Override public String getSourceType() { return ""; }
            @Override public void init(Context context, SceneAdParams params) { }
        });
    }

    @After
    public void unregisterSource() throws Exception {
        // The key is removed first, so the app's own manager, once restored, no longer holds the
        // test's source.
        sources.remove(platform);
        field("instance").set(null, previousManager);
        setParams(previousParams);
    }

    private static void setParams(SceneAdParams params) throws Exception {
        Field field = SceneAdSdk.class.getDeclaredField("params");
        field.setAccessible(true);
        field.set(null, params);
    }

    private PositionConfigBean.PositionConfigItem item(String adId, int priority, Double ecpm, String platform) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The id carries the run suffix, which layers() strips again so that assertions read "a",
        // "b".
        item.setAdId(adId + id);
        item.setAdType(1);
        item.setAdPlatform(platform);
        item.setPriorityS(priority);
        item.setThirdEcpm(ecpm);
        return item;
    }

    private PositionConfigBean.PositionConfigItem item(String adId, int priority, Double ecpm) {
        return item(adId, priority, ecpm, platform);
    }

    private AdLoaderGroup chain(boolean preload, AdWorker worker, PositionConfigBean.PositionConfigItem... items) {
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(new ArrayList<>(Arrays.asList(items)));
        bean.setBidConfigs(new ArrayList<>());
        bean.setEcpmLimit(Integer.MAX_VALUE);
        // Only the bean, the worker and preload vary in these tests; the remaining arguments are
        // null or zero throughout.
        return LoaderFactory.createLoaderChain("session", preload, activity, worker, "30006", bean, null, null, null, 0);
    }

    private AdLoaderGroup chain(PositionConfigBean.PositionConfigItem... items) {
        return chain(false, new AdWorker(activity, new SceneAdRequest("30006")), items);
    }

    /** Each layer as its priority and the ad ids of its loaders. */
    private List<String> layers(AdLoaderGroup head) {
        List<String> layers = new ArrayList<>();
        // Walks from the head along parentGroup, so the strings follow chain order, each being the
        // priority and then the loaders' ids, for example "1 a b".
        for (AdLoaderGroup layer = head; layer != null; layer = layer.parentGroup) {
            StringBuilder text = new StringBuilder(String.valueOf(layer.priority));
            for (AdLoader loader = layer.firstLoader; loader != null; loader = loader.getNextLoader()) {
                text.append(' ').append(loader.getPositionId().replace(id, ""));
            }
            layers.add(text.toString());
        }
        return layers;
    }

    @Test
    public void itemsOfOnePriorityShareALayerAndUnknownSourcesAreLeftOut() {
        PositionConfigBean.PositionConfigItem[] items = {item("a", 1, null), item("b", 1, 3.0),
                item("c", 2, null, "nowhere-" + id), item("d", 3, null)};
        // Item c names a platform with no source, so priority 2 gets no layer at all rather than
        // an empty one.
        AdLoaderGroup shown = chain(items);
        assertEquals(Arrays.asList("1 a b", "3 d"), layers(shown));
        // Without preload the head layer is an AdShowHandler; the preload run below gets a
        // CacheAdLoader with the same layers.
        assertEquals(AdShowHandler.class, shown.getClass());
        assertEquals(HudongAdLoader.class, shown.firstLoader.getClass());

        AdLoaderGroup preloaded = chain(true, new AdWorker(activity, new SceneAdRequest("30006")), items);
        assertEquals(Arrays.asList("1 a b", "3 d"), layers(preloaded));
        assertEquals(CacheAdLoader.class, preloaded.getClass());
        // A bean with no items yields null rather than an empty chain.
        assertNull(chain());
    }

    @Test
    public void fillModeLeavesOutItemsNoDearerThanTheLowestHeld() {
        // These overrides switch on fill mode with a lowest held eCPM of 5.0.
        AdWorker filling = new AdWorker(activity, new SceneAdRequest("30006")) {
            @Override public boolean isFillHighEcpmMode() { return true; }
            @Override public Double getLowestEcmp() { return 5.0; }
        };
        AdLoaderGroup head = chain(false, filling,
                item("a", 1, 5.0), item("b", 1, 6.0), item("c", 2, 4.0), item("d", 2, null));
        // a (5.0, equal to the lowest) and c (4.0) are dropped, b (6.0) stays, and d stays because
        // it has no eCPM to compare.
        assertEquals(Arrays.asList("1 b", "2 d"), layers(head));
    }
}
