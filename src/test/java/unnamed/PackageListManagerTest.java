/*
 * Installs three fake packages into the shadow package manager, then asks PackageListManager for
 * two lists under opposite filter settings and indexes each by package name. The first call's
 * flags leave out system apps, disabled apps and the app's own package, and fill in labels. The
 * second call keeps all three and leaves labels null. Install and update times from PackageInfo
 * are expected to pass through unchanged. The singleton is cleared around each test because it is
 * static and built from the application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed apps are listed with their times and label, system, disabled apps and this app left out on request. */
@RunWith(RobolectricTestRunner.class)
public class PackageListManagerTest {

    @Before
    @After
    public void resetInstance() throws Exception {
        Field field = PackageListManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Times are fixed at 1000 and 2000 so the test can check they reach PackageDetails unchanged;
     * the label is set as a non-localized label so it needs no resources.
     */
    private static void install(String packageName, String label, int flags, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Map<String, PackageDetails> byName(Iterable<PackageDetails> list) {
        Map<String, PackageDetails> map = new HashMap<>();
        for (PackageDetails details : list) {
            // Keyed by package name, so a duplicate name would keep only the last entry.
            map.put(details.getPackageInfo().packageName, details);
        }
        return map;
    }

    @Test
    public void listsInstalledAppsWithTheRequestedFilters() {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.notes", "Notes", 0, true);
        install("com.android.dialer", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.example.off", "Off", 0, false);
        // Uses the same application whose package manager received the fake installs.
        PackageListManager manager = PackageListManager.getInstance(app);

        Map<String, PackageDetails> user = byName(manager.listPackages(false, false, false, true));
        assertTrue(user.containsKey("com.example.notes"));
        assertFalse(user.containsKey("com.android.dialer"));
        assertFalse(user.containsKey("com.example.off"));
        // Robolectric installs the test app's own package, so it appears only when the own-package
        // filter is off.
        assertFalse(user.containsKey(app.getPackageName()));
        assertEquals("Notes", user.get("com.example.notes").getLabel());
        assertEquals(1000L, user.get("com.example.notes").getInstallTime());
        assertEquals(2000L, user.get("com.example.notes").getUpdateTime());

        Map<String, PackageDetails> all = byName(manager.listPackages(true, true, true, false));
        assertTrue(all.containsKey("com.android.dialer"));
        assertTrue(all.containsKey("com.example.off"));
        assertTrue(all.containsKey(app.getPackageName()));
        // With the last flag false the label is not filled in, even for an app that has one.
        assertNull(all.get("com.example.notes").getLabel());
    }
}
