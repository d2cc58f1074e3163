/*
 * Checks against Robolectric's shadow package manager and app-ops manager how the helper answers.
 * A package it cannot find reads as absent, with an empty version name and a zero version code,
 * until that package is installed. Usage access follows the app-ops mode set for this app's uid
 * and package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ActivityHelper reads other packages' versions (empty when missing) and whether the app holds the usage access. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    @Test
    public void readsInstalledPackageVersions() {
        // The Robolectric application starts with no other packages installed, so all three reads
        // take the missing-package path.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(ActivityHelper.isWeChatInstalled(context));
        assertEquals("", ActivityHelper.getVersionName(context, "com.tencent.mm"));
        assertEquals(0, ActivityHelper.getVersionCode(context, "com.tencent.mm"));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionName = "8.0.1";
        info.versionCode = 2400;
        // Installing through the shadow makes the package manager the helper queries return this
        // PackageInfo, so the name and code must come back exactly as set.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(ActivityHelper.isWeChatInstalled(context));
        assertEquals("8.0.1", ActivityHelper.getVersionName(context, "com.tencent.mm"));
        assertEquals(2400, ActivityHelper.getVersionCode(context, "com.tencent.mm"));
    }

    @Test
    public void tellsWhetherTheUsageAccessIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is keyed by the op, this process's uid and this package, and MODE_IGNORED
        // stands for not granted, so the helper must read the mode for exactly this combination.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(ActivityHelper.hasUsageAccess(activity));
        // Flipping the same combination to MODE_ALLOWED must flip the answer for the same
        // activity.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(ActivityHelper.hasUsageAccess(activity));
    }
}
