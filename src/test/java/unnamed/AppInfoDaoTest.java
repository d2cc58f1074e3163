/*
 * Installs two packages into Robolectric's package manager, one plain and one with FLAG_SYSTEM. It
 * then indexes the scan result by package name and checks each app's label, version name and
 * pinned state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** AppInfoDao scans the installed apps with their label and version, system apps marked as pinned. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoDaoTest {

    /**
     * Both packageName fields are set, and nonLocalizedLabel supplies the label without any string
     * resource; every package gets version name "2.1".
     */
    private static PackageInfo installed(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void scansTheInstalledApps() {
        installed("com.example.notes", "Notes", 0);
        installed("com.android.dialer", "Phone", ApplicationInfo.FLAG_SYSTEM);

        // Indexing by package name makes the check ignore the scan order and any other packages
        // that are installed.
        Map<String, PackageDetails> apps = new HashMap<>();
        for (PackageDetails app : new AppInfoDao(RuntimeEnvironment.getApplication()).scanInstalledApps()) {
            apps.put(app.getPackageName(), app);
        }
        assertEquals("Notes", apps.get("com.example.notes").getLabel());
        assertEquals("2.1", apps.get("com.example.notes").getVersionName());
        assertFalse(apps.get("com.example.notes").isPinned());
        assertEquals("Phone", apps.get("com.android.dialer").getLabel());
        // Pinned follows the flags: 0 gives false and FLAG_SYSTEM gives true.
        assertTrue(apps.get("com.android.dialer").isPinned());
    }
}
