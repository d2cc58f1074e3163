/*
 * Creates a real file in the cache directory and asks the singleton manager to delete it. It
 * collects the messages posted to a main-looper handler. The deletion runs on another thread, so
 * the test polls: it sleeps, then drains the main looper, until two messages arrive.
 * destroyInstance after each test drops the singleton so the next getInstance builds a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AppCacheManager deletes the chosen APK files off its worker thread, reporting the start and the deleted apps. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheManagerTest {

    @After
    public void destroy() {
        AppCacheManager.destroyInstance();
    }

    @Test
    public void deletesTheChosenApks() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.apk");
        apk.createNewFile();
        AppInfo2 app = new AppInfo2();
        app.setPath(apk.getPath());
        ArrayList<AppInfo2> apps = new ArrayList<>(Arrays.asList(app));

        List<Message> messages = new ArrayList<>();
        AppCacheManager manager = AppCacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Message.obtain(m) copies the message, because the looper recycles m after dispatch and
        // its what and obj would be lost.
        manager.registerHandler(new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m))));
        manager.deleteApps(apps);
        // Up to 500 rounds of 10 ms, about 5 seconds; each round runs whatever the worker has
        // posted to the paused main looper.
        for (int i = 0; i < 500 && messages.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(apk.exists());
        // The first message has what 20500; the second has 20501 and carries the very list object
        // passed to deleteApps.
        assertEquals(20500, messages.get(0).what);
        assertEquals(20501, messages.get(1).what);
        assertSame(apps, messages.get(1).obj);
    }
}
