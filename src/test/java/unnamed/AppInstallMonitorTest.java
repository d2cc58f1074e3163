/*
 * Checks how AppInstallMonitor tracks apps by package name and reports changes. freshMonitor
 * attaches the SDK to the test application and clears the monitor singleton, so each test gets a
 * new instance. AppInfo objects are built by setting their private fields reflectively. Listener
 * and observer calls reach the test only after the main looper is idled, so each step is followed
 * by idle() before its effects are asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The install monitor keeps the apps an ad task installs by their package, tells its observers the list whenever it
 * changes, and tells its listeners an app is installed once its package has been added.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallMonitorTest {

    private AppInstallMonitor monitor;
    private final List<String> changes = new ArrayList<>();
    private final List<List<String>> lists = new ArrayList<>();

    @Before
    public void freshMonitor() throws Exception {
        SceneAdSdk.applicationAttach(RuntimeEnvironment.getApplication(), SceneAdSdk.getParams());
        Field instance = AppInstallMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a monitor with no apps, listeners
        // or observers left from other tests.
        instance.set(null, null);
        monitor = AppInstallMonitor.getInstance();
    }

    /**
     * Sets AppInfo's private fields by reflection; appName takes the label and the version is
     * fixed at "1.0".
     */
    private static AppInfo app(String label, String packageName) throws Exception {
        AppInfo app = new AppInfo();
        for (String[] field : new String[][]{{"label", label}, {"packageName", packageName}, {"appName", label},
                {"version", "1.0"}}) {
            Field f = AppInfo.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(app, field[1]);
        }
        return app;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tellsListenersWhenAWatchedPackageIsInstalled() throws Exception {
        AppInfo mail = app("Mail", "com.example.mail");
        AppInfo game = app("Game", "com.example.game");
        monitor.registerApp(mail);
        monitor.registerApp(game);
        // taskMap is read directly: it must hold each registered app under its package name.
        Field watchers = AppInstallMonitor.class.getDeclaredField("taskMap");
        watchers.setAccessible(true);
        Map<?, ?> watched = (Map<?, ?>) watchers.get(monitor);
        assertTrue(watched.containsKey("com.example.mail") && watched.containsKey("com.example.game"));
        AppListener listener = info -> changes.add(info.getLabel() + " " + info.getStatus());
        monitor.addListener(listener);
        // The same listener added twice still hears each change once, as the single entry asserted
        // below shows.
        monitor.addListener(listener);

        monitor.onPackageInstalled("com.example.mail");
        idle();
        // An installed package's app gets status 1, while the other registered app stays at 0.
        assertEquals(Arrays.asList("Mail 1"), changes);
        assertEquals(1, monitor.getAppInfo("com.example.mail").getStatus());
        assertEquals(0, monitor.getAppInfo("com.example.game").getStatus());

        // Once removed, the listener hears nothing more, yet the monitor still updates the app's
        // status.
        monitor.removeListener(listener);
        monitor.onPackageInstalled("com.example.game");
        idle();
        assertEquals(Arrays.asList("Mail 1"), changes);
        assertEquals(1, monitor.getAppInfo("com.example.game").getStatus());
    }

    @Test
    public void keepsOneAppPerPackageAndTellsObserversTheList() throws Exception {
        // Sorts the labels so the asserted lists do not depend on the order in which the monitor
        // returns its apps.
        monitor.addObserver(result -> {
            List<String> labels = new ArrayList<>();
            for (AppInfo info : result) labels.add(info.getLabel() + "/" + info.getPackageName());
            labels.sort(null);
            lists.add(labels);
        });
        AppInfo first = app("Mail", "com.example.mail");
        monitor.registerApp(first);
        idle();
        // A second app for a package already held is not stored, since the first object stays
        // below; observers are still told the unchanged list.
        monitor.registerApp(app("Mail app", "com.example.mail"));
        idle();
        monitor.registerApp(app("Game", "com.example.game"));
        idle();
        assertSame(first, monitor.getAppInfo("com.example.mail"));

        // Removal drops the app by its package and tells observers the shorter list.
        monitor.removeApp(first);
        idle();
        assertNull(monitor.getAppInfo("com.example.mail"));
        // Four notifications for four calls: the first register, the ignored duplicate, the new
        // package and the removal.
        assertEquals(Arrays.asList(
                Arrays.asList("Mail/com.example.mail"),
                Arrays.asList("Mail/com.example.mail"),
                Arrays.asList("Game/com.example.game", "Mail/com.example.mail"),
                Arrays.asList("Game/com.example.game")), lists);
    }
}
