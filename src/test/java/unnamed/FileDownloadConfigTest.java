/*
 * Checks the downloader config by building it through its private no-argument constructor, which
 * reads the application from AppContextHolder2. With the Robolectric application and no properties
 * file, every field keeps its default. With no context, the constructor throws an
 * IllegalStateException whose message names FileDownloader#setup. The static
 * adjustNetworkThreadCount is checked on its own. The holder's context is static shared state, so
 * it is saved before each test and put back after it, which keeps one test's context from leaking
 * into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** The downloader's config takes its defaults when the app ships no filedownloader.properties, keeps the network thread count within 1..12, and needs the app set up first. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadConfigTest {
    /**
     * Whatever AppContextHolder2 held before the test, possibly null; restoreContext writes it
     * back unchanged.
     */
    private Context before;

    @Before
    public void keepContext() {
        before = AppContextHolder2.getContext();
    }

    @After
    public void restoreContext() {
        AppContextHolder2.setContext(before);
    }

    /**
     * Builds a config through the private constructor. Reflection wraps any failure of that
     * constructor in InvocationTargetException, so the cause is rethrown, letting
     * needsTheApplicationSetUpFirst catch the real IllegalStateException.
     */
    private static FileDownloadConfig load() throws Exception {
        Constructor<FileDownloadConfig> constructor = FileDownloadConfig.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        try {
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void takesTheDefaultsWithoutAPropertiesFile() throws Exception {
        AppContextHolder2.setContext(RuntimeEnvironment.getApplication());
        FileDownloadConfig config = load();
        assertEquals(65536, config.minProgressStep);
        assertEquals(2000, config.minProgressTime);
        assertEquals(3, config.maxNetworkThreadCount);
        assertFalse(config.httpLenient);
        assertFalse(config.nonSeparateProcess);
        assertFalse(config.nonPreAllocation);
        assertFalse(config.broadcastCompleted);
        assertFalse(config.trialConnectionHeadMethod);
    }

    @Test
    public void keepsTheThreadCountWithinItsRange() {
        // Both ends of 1..12 are inclusive: 40 is cut to 12, 0 and -3 are raised to 1, and 5 and
        // 12 pass through unchanged.
        assertEquals(12, FileDownloadConfig.adjustNetworkThreadCount(40));
        assertEquals(1, FileDownloadConfig.adjustNetworkThreadCount(0));
        assertEquals(1, FileDownloadConfig.adjustNetworkThreadCount(-3));
        assertEquals(5, FileDownloadConfig.adjustNetworkThreadCount(5));
        assertEquals(12, FileDownloadConfig.adjustNetworkThreadCount(12));
    }

    @Test
    public void needsTheApplicationSetUpFirst() throws Exception {
        // A null context stands for an app that never ran setup, so load must throw before any
        // field is read.
        AppContextHolder2.setContext(null);
        try {
            load();
            fail("made without an application");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("FileDownloader#setup"));
        }
    }
}
