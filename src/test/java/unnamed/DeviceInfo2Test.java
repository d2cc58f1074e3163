/*
 * Checks DeviceInfo2's static user agent cache. The first read takes the web view's user agent and
 * keeps it. setUserAgent has effect only while nothing is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The device info reads the user agent from a web view once and keeps it; one handed in is taken only while none is kept. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetTheUserAgent() throws Exception {
        // The cached value is a static field, so it is cleared by reflection before and after each
        // test to stop one test's value leaking into the next.
        Field field = DeviceInfo2.class.getDeclaredField("userAgent");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void readsTheWebViewsUserAgentAndKeepsIt() {
        // The expected value is read the same way, from a new web view.
        String webViews = new WebView(app).getSettings().getUserAgentString();
        assertFalse(webViews.isEmpty());
        assertEquals(webViews, DeviceInfo2.getUserAgent(app));

        DeviceInfo2.setUserAgent("Mozilla/5.0 other");
        // Once a value is kept, a later setUserAgent is ignored.
        assertEquals(webViews, DeviceInfo2.getUserAgent(app));
    }

    @Test
    public void takesAUserAgentHandedInBeforeAnyIsRead() {
        DeviceInfo2.setUserAgent("Mozilla/5.0 cleaner");
        // Set before any read, the value handed in is the one returned.
        assertEquals("Mozilla/5.0 cleaner", DeviceInfo2.getUserAgent(app));
    }
}
