/*
 * Drives a GdtInterstitialAdWorker through load, show, video completion and close, and through a
 * no-ad answer, and checks the ad events it reports and their order. The worker is built with a
 * stub ad source and a config item holding only an ad id, and reports to a listener that records
 * each event by name. GDT's callbacks are fired by reading the worker's private interstitialAd and
 * that object's listener fields by reflection, then calling them directly. The main looper is
 * idled wherever the worker posts its event instead of reporting it at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The GDT interstitial worker loads GDT's full-screen ad, shows it, and turns GDT's events into the app's ad events. */
@RunWith(RobolectricTestRunner.class)
public class GdtInterstitialAdWorkerTest {

    /**
     * Robolectric builds and sets up a real Activity, which the worker needs both to load and to
     * show.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Each event is recorded by name, so one list assert checks both which events came and their
     * order.
     */
    private final IAdListener listener = new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onRewardFinish() { events.add("reward finished"); }
        @Override public void onVideoFinish() { events.add("video finished"); }
    };

    /**
     * Reads a private field declared on owner itself; getDeclaredField does not search
     * superclasses, so owner must be the class that declares the field.
     */
    private static Object field(Class<?> owner, Object of, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    private GdtInterstitialAdWorker worker() {
        // Source type "GDT" with an init that does nothing.
        AdSource gdt = new AdSource() {
            @Override public String getSourceType() { return "GDT"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("gdt1");
        return new GdtInterstitialAdWorker(activity, gdt, item, listener, null, "30006");
    }

    @Test
    public void loadsShowsAndClosesTheInterstitial() throws Exception {
        GdtInterstitialAdWorker worker = worker();
        worker.load();
        // Runs the tasks queued on the main looper so the load result reaches the listener.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded"), events);

        worker.show(activity, 1);
        // The worker keeps the GDT ad object in interstitialAd; its mediaListener and listener
        // fields hold the worker's handlers, which are called here as GDT would call them.
        Object ad = field(GdtInterstitialAdWorker.class, worker, "interstitialAd");
        ((UnifiedInterstitialMediaListener) field(UnifiedInterstitialAD.class, ad, "mediaListener")).onVideoComplete();
        ((UnifiedInterstitialADListener) field(UnifiedInterstitialAD.class, ad, "listener")).onADClosed();
        // A finished video is reported as both a video finish and a reward finish, in that order,
        // before the close.
        assertEquals(Arrays.asList("loaded", "showed", "video finished", "reward finished", "closed"), events);
    }

    @Test
    public void noAdFromGdtMovesOn() throws Exception {
        GdtInterstitialAdWorker worker = worker();
        worker.load();
        // GDT's no-ad callback is fired directly; the failure shows up only after the main looper
        // runs, so the worker posts it.
        Object ad = field(GdtInterstitialAdWorker.class, worker, "interstitialAd");
        ((UnifiedInterstitialADListener) field(UnifiedInterstitialAD.class, ad, "listener"))
                .onNoAD(new com.qq.e.comm.util.AdError(5004, "no ad"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("failed"), events);
    }
}
