/*
 * Checks the package helpers against packages installed through the shadow package manager. The
 * installed list is a comma separated string that includes the test app itself, and an app's icon
 * id comes from its application info, with 0 when the package is absent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The package helpers list the installed packages comma separated and give an app's icon, 0 for an app that is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ProcessUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs a package whose application info carries the given icon id, which is what the icon
     * lookup should return.
     */
    private void install(String packageName, int icon) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.icon = icon;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsInstalledPackagesAndTheirIcons() {
        install("org.example.one", 0x7f010001);
        install("org.example.two", 0x7f010002);
        // Only membership is checked, because the list holds other packages and this test does not
        // fix its order.
        List<String> names = Arrays.asList(ProcessUtils.getInstalledAppList(context).split(","));
        assertTrue(names.containsAll(Arrays.asList("org.example.one", "org.example.two", context.getPackageName())));

        assertEquals(0x7f010002, ProcessUtils.getAppIconId(context, "org.example.two"));
        // An unknown package gives 0 instead of an error.
        assertEquals(0, ProcessUtils.getAppIconId(context, "org.example.absent"));
    }
}
