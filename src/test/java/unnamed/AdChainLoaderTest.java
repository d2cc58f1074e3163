/*
 * Tests AdShowHandler chains built from loaders that answer on the main looper. Each test builds
 * layers with layer, links them with setNextChain, calls loadAll, waits with awaitEvent for
 * "loaded" or "failed", and may then call showWithActivity. The events list records, in order,
 * loader answers, shows and the listener's callbacks, and each test compares the whole list. The
 * ad position is unique per test instance, so pool keys left by other tests never match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An ad position's chain of priority layers (AdShowHandler groups): each layer loads its loaders, the first one in
 * order with an ad is shown (a later one's ad waits in the pool of unshown ads, which it leaves when it is shown), a
 * layer without an ad hands over to the next, and the caller hears loaded or failed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every add and every read goes through the list's lock, because loader answers and the test's
     * checks share it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * A single listener serves the worker, every layer and every loader, so each outcome lands in
     * events once, in the order it happens.
     */
    private final IAdListener listener = new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
    };
    /**
     * nanoTime gives each test instance its own position, and with it its own pool keys.
     */
    private final String position = String.valueOf(System.nanoTime());
    private final AdWorker worker = new AdWorker(activity, new SceneAdRequest(position));
    private final AdSource network = new AdSource() {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
    };

    /** A network's loader: answers on the main looper with an ad or without, and shows itself. */
    private class NetworkLoader extends AdLoader {
        /**
         * Decides whether the answer is an ad (onAdLoaded) or "no fill" (onAdFailed).
         */
        private final boolean fills;
        /**
         * Delay before the answer; a later answer than the next loader's shows how the layer keeps
         * loader order.
         */
        private final long delayMs;

        NetworkLoader(String adId, boolean fills, long delayMs) {
            // The config item carries the ad id; the events show that positionId then reads back
            // as that id.
            super(activity, network, item(adId), listener, null, position);
            this.fills = fills;
            this.delayMs = delayMs;
        }

        NetworkLoader(String adId, boolean fills) {
            this(adId, fills, 0);
        }

        @Override protected void loadAfterInit() {
            // The answer is always posted to the main looper, so it only arrives while awaitEvent
            // idles it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                events.add("answered " + positionId);
                if (fills) adListener.onAdLoaded(); else adListener.onAdFailed("no fill");
            }, delayMs);
        }

        @Override protected void doShow(Activity activity) {
            // Logs the show before reporting it, which gives "shown x" then "showed" in events.
            events.add("shown " + positionId);
            adListener.onAdShowed();
        }
    }

    private static PositionConfigBean.PositionConfigItem item(String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        return item;
    }

    private AdShowHandler layer(int priority, AdLoader... loaders) {
        AdShowParam param = new AdShowParam();
        param.setWorker(worker);
        param.setPriority(priority);
        param.setPosId(position);
        param.setListener(listener);
        param.setContext(activity);
        AdShowHandler layer = new AdShowHandler(param);
        // 5000 ms is well above the 100 ms delays used, so no layer here gives up early.
        layer.setTimeout(5000);
        // Loaders are added in order, and that order decides which filled loader is preferred.
        for (AdLoader loader : loaders) layer.appendLoader(loader);
        return layer;
    }

    private void awaitEvent(String event) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper 10 ms and sleeping 10 ms, so about 5 s
        // before giving up and letting the assertion report.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void aLayerWithoutAdHandsOverToTheNextWhoseAdIsShown() throws Exception {
        AdShowHandler chain = layer(1, new NetworkLoader("a", false));
        chain.setNextChain(layer(2, new NetworkLoader("b", true)));
        // Layer 1's only loader fails, so layer 2 loads; its ad makes "loaded", and the show uses
        // b.
        chain.loadAll();
        awaitEvent("loaded");
        chain.showWithActivity(activity, 1);
        assertEquals(Arrays.asList("answered a", "answered b", "loaded", "shown b", "showed"), events);
    }

    @Test
    public void theEarlierLoaderOfALayerIsWaitedForBeforeALaterOnesAdIsTaken() throws Exception {
        // a answers 100 ms after b, yet "loaded" follows a's answer, so the layer waits for its
        // first loader and shows a.
        AdShowHandler preferred = layer(1, new NetworkLoader("a", true, 100), new NetworkLoader("b", true));
        preferred.loadAll();
        awaitEvent("loaded");
        preferred.showWithActivity(activity, 1);
        assertEquals(Arrays.asList("answered b", "answered a", "loaded", "shown a", "showed"), events);
        // b's ad was parked in the pool under the layer's normal cache key; getCachedLoader takes
        // it back out of the pool.
        assertEquals("b", AdLoaderPool.getInstance().getCachedLoader(preferred.normalCacheKey).getPositionId());

        events.clear();
        // c fails after 100 ms, so the layer falls back to d, which answered first.
        AdShowHandler fallback = layer(1, new NetworkLoader("c", false, 100), new NetworkLoader("d", true));
        fallback.loadAll();
        awaitEvent("loaded");
        // d's ad is held for showing and is not pooled, so the pool of this key is empty.
        assertNull(AdLoaderPool.getInstance().getCachedLoader(fallback.normalCacheKey));
        fallback.showWithActivity(activity, 1);
        assertEquals(Arrays.asList("answered d", "answered c", "loaded", "shown d", "showed"), events);
    }

    @Test
    public void noAdInAnyLayerIsReportedAsFailed() throws Exception {
        // Both layers fail, so after both answers the caller hears "failed" once and never
        // "loaded".
        AdShowHandler chain = layer(1, new NetworkLoader("a", false));
        chain.setNextChain(layer(2, new NetworkLoader("b", false)));
        chain.loadAll();
        awaitEvent("failed");
        assertEquals(Arrays.asList("answered a", "answered b", "failed"), events);
    }
}
