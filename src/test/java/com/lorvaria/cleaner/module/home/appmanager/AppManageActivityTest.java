/*
 * Installs one user app into the package manager shadow and checks the app manager screen. The
 * list must show that app, with a status of "1", and tapping its row must fire a delete intent for
 * its package.
 */
package com.lorvaria.cleaner.module.home.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app manager lists the user apps installed on the device and asks the system to uninstall a tapped one. */
@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    @Test
    public void listsUserAppsAndUninstallsTheTappedOne() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.notes";
        app.versionName = "2.1";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.sourceDir = "/data/app/notes.apk";
        // The ApplicationInfo has no system flag, so this package counts as a user app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        AppManageActivity screen = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        // The list fills in later, so the test polls up to 50 times at 100 ms, about 5 seconds.
        // Each pass idles the main looper so posted results are applied, and the loop stops as
        // soon as a row appears.
        for (int i = 0; i < 50 && ((LinearLayout) screen.findViewById(R.id.ll_list)).getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout list = screen.findViewById(R.id.ll_list);
        assertEquals(1, list.getChildCount());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());

        list.getChildAt(0).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The package URI tells the system uninstaller which app to remove.
        assertEquals("package:org.example.notes", uninstall.getDataString());
    }
}
