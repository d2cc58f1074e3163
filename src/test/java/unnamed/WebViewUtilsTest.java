/*
 * Sets up two web views through WebViewUtils and checks the settings given to the first one. It
 * then switches network-image blocking on and off and checks that only the set-up views follow,
 * while a view never passed in keeps its default. A second test checks that destroying a web view
 * takes it out of its parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WebViewUtils sets a web view up for the app's pages and keeps it, so that loading network images can be switched for every kept web view at once. */
@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {

    @Test
    public void setsUpWebViewsAndSwitchesTheirNetworkImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView first = new WebView(activity);
        WebView second = new WebView(activity);
        WebView other = new WebView(activity);
        WebViewUtils.setupWebView(activity, first, false);
        WebViewUtils.setupWebView(activity, second, false);
        // first is both set up and registered, while second is only set up. second still follows
        // the switch below, so setting a view up is enough for it to be kept.
        WebViewUtils.registerWebView(first);

        WebSettings settings = first.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(100, settings.getTextZoom());

        WebViewUtils.setBlockNetworkImages(true);
        assertTrue(first.getSettings().getBlockNetworkImage());
        assertTrue(second.getSettings().getBlockNetworkImage());
        // other was never passed to WebViewUtils, so the switch does not reach it.
        assertFalse(other.getSettings().getBlockNetworkImage());
        // Switching blocking off also reaches every kept view.
        WebViewUtils.setBlockNetworkImages(false);
        assertFalse(second.getSettings().getBlockNetworkImage());
    }

    @Test
    public void destroyingAWebViewTakesItOutOfItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        WebView view = new WebView(activity);
        parent.addView(view);
        WebViewUtils.destroyWebView(view);
        assertEquals(0, parent.getChildCount());
        assertNull(view.getParent());
    }
}
