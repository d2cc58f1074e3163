/*
 * Checks AppUtils2's package lookups against packages installed in Robolectric's package manager.
 * install registers a PackageInfo with a version code, a version name and a non-localized label,
 * which getAppName returns. Launching is tested by giving a package a main/launcher activity so
 * that its launch intent resolves. The main-process check is tested by setting the process name on
 * ShadowApplication.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * AppUtils2 looks installed apps up by package name (installed or not, name, version, launching), answering an
 * unknown package with false, null, 0 or "" instead of failing, and tells whether the code runs in the main process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtils2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A non-localized label lets the name lookup work without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void looksUpAnInstalledApp() {
        install("com.example.mail", "Mail", 42, "4.2");
        assertTrue(AppUtils2.isPackageInstalled(app, "com.example.mail"));
        assertEquals("Mail", AppUtils2.getAppName(app, "com.example.mail"));
        assertEquals(42, AppUtils2.getAppVersionCode(app, "com.example.mail"));
        assertEquals("4.2", AppUtils2.getAppVersionName(app, "com.example.mail"));
    }

    @Test
    public void anUnknownAppIsAnsweredWithoutFailing() {
        assertFalse(AppUtils2.isPackageInstalled(app, "com.example.none"));
        // An empty package name and a null context are both answered with false.
        assertFalse(AppUtils2.isPackageInstalled(app, ""));
        assertFalse(AppUtils2.isPackageInstalled(null, "com.example.none"));
        assertNull(AppUtils2.getAppName(app, "com.example.none"));
        assertNull(AppUtils2.getAppIcon(app, "com.example.none"));
        assertEquals(0, AppUtils2.getAppVersionCode(app, "com.example.none"));
        // An unknown package gives version code 0 and an empty version name, but a null name and a
        // null icon.
        assertEquals("", AppUtils2.getAppVersionName(app, "com.example.none"));
        assertFalse(AppUtils2.launchApp(app, "com.example.none"));
        assertNull(AppUtils2.getMainActivityName(app));
    }

    @Test
    public void launchesAnAppThroughItsLaunchIntent() {
        install("com.example.game", "Game", 1, "1");
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter is what gives the package a launch intent; the installed PackageInfo
        // alone would not.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        assertTrue(AppUtils2.launchApp(app, "com.example.game"));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void onlyTheProcessNamedAfterTheAppIsTheMainOne() {
        // The application's processName is the reference: the same name counts as main, while that
        // name with a suffix such as ":push" does not.
        String appProcess = app.getApplicationInfo().processName;
        ShadowApplication.setProcessName(appProcess);
        assertTrue(AppUtils2.isMainProcess(app));
        ShadowApplication.setProcessName(appProcess + ":push");
        assertFalse(AppUtils2.isMainProcess(app));
        // A null context gives false rather than an exception.
        assertFalse(AppUtils2.isMainProcess(null));
    }
}
