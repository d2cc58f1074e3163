/*
 * Checks the native ad wrapper against a stub ad that records what the wrapper does to it. The
 * stub's getImageList and destroy write to the shared events list, as does the wrapper's listener.
 * registerViewForInteraction stores its container, click views and interaction listener in fields,
 * so the test can inspect them and later fire network callbacks by hand. Registration must come
 * before those callbacks, since the test reaches them only through the stored listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A CSJ native ad gives its images and whether it installs an app, registers its views with the network (in their
 * parent when no container is given) and reports the ad's first show and its clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjNativeAdTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Mutable so a test can switch the ad's interaction type; the wrapper counts 4 as an app
     * install and 3 as not.
     */
    private int interactionType = 4;
    /**
     * Filled in by the stub's registration with what the wrapper passed.
     */
    private ViewGroup registeredIn;
    private List<View> clickViews;
    /**
     * The listener the wrapper handed to the ad; the test calls it to play the network.
     */
    private TTNativeAd.AdInteractionListener network;

    private final TTNativeAd ad = new TTNativeAd() {
        @Override public TTImage getIcon() { return new TTImage("http://img/icon.png"); }
        @Override public String getTitle() { return "Cleaner Pro"; }
        @Override public String getDescription() { return ""; }
        @Override public String getButtonText() { return "Install"; }
        // Logs each read, so the test can see that the wrapper reads the list only once.
        @Override public List<TTImage> getImageList() {
            events.add("images read");
            return List.of(new TTImage("http://img/1.png"), new TTImage("http://img/2.png"));
        }
        @Override public String getSource() { return ""; }
        @Override public int getInteractionType() { return interactionType; }
        @Override public View getAdView() { return null; }
        @Override public void setDownloadListener(TTAppDownloadListener listener) { }
        @Override public void registerViewForInteraction(ViewGroup container, List<View> clicks, List<View> creatives,
                                                         AdInteractionListener listener) {
            registeredIn = container;
            clickViews = clicks;
            network = listener;
        }
        @Override public void destroy() { events.add("destroyed"); }
    };
    /**
     * The wrapper forwards show and click events to this listener; its third argument is null
     * here.
     */
    private final CsjNativeAd nativeAd = new CsjNativeAd(ad, new SimpleAdListener() {
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
    }, null);

    @Test
    public void givesItsImagesOnceReadAndWhetherItInstallsAnApp() {
        assertEquals(List.of("http://img/1.png", "http://img/2.png"), nativeAd.getImageUrlList());
        // A second call must reuse the first result, so "images read" appears once.
        nativeAd.getImageUrlList();
        assertEquals(List.of("images read"), events);
        assertEquals("http://img/icon.png", nativeAd.getIconUrl());
        assertTrue(nativeAd.isIsApp());
        // isIsApp reads the interaction type on each call rather than keeping its first answer.
        interactionType = 3;
        assertFalse(nativeAd.isIsApp());
    }

    @Test
    public void registersInTheViewsParentAndReportsTheFirstShowAndEachClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(activity);
        View button = new View(activity);
        card.addView(button);

        // With a null container the wrapper registers in the parent of the given view, here the
        // card.
        nativeAd.doRegister(null, List.of(button));
        assertSame(card, registeredIn);
        assertEquals(List.of(button), clickViews);

        network.onAdShow(ad);
        // A second show from the network is not reported again.
        network.onAdShow(ad);
        network.onAdClicked(button, ad);
        // Both the normal click and the creative click count as clicks.
        network.onAdCreativeClick(button, ad);
        // Unregistering destroys the underlying ad.
        nativeAd.unRegisterView();
        assertEquals(List.of("showed", "clicked", "clicked", "destroyed"), events);
    }
}
