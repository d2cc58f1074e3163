/*
 * Installs one extra package through Robolectric's package manager shadow, opens the virus scan
 * screen and waits for its background scan to fill the list. It then checks the row count, the
 * status count and the row texts. Pressing the action button is expected to throw from the
 * navigation, and the scan time kept in CleanRecordStore must already be updated by then.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CleanRecordStore;

/** The virus scan lists every installed app, this one and the test's, counts them and records the scan. */
@RunWith(RobolectricTestRunner.class)
public class NewAntivirusActivityTest {

    @Test
    public void listsAndCountsTheInstalledApps() throws Exception {
        // Both package name fields hold the same value, so the row shows this name whichever field
        // the scan reads.
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.notes";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        NewAntivirusActivity screen = Robolectric.buildActivity(NewAntivirusActivity.class).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_list);
        // The scan fills the list off the main thread. The loop polls up to 50 times at 100 ms
        // each, about 5 s, and idles the main looper every round so posted UI updates run. It
        // stops at the first child, so both rows must arrive in one main-thread batch for the
        // count of 2 to hold.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows: the installed package and the app under test, which Robolectric's package
        // manager also lists.
        assertEquals(2, list.getChildCount());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        // The two texts are joined with "|" so a failure message shows both. Their order is not
        // fixed, so each name is looked for with the two-space prefix the row text carries.
        String rows = ((TextView) list.getChildAt(0)).getText() + "|" + ((TextView) list.getChildAt(1)).getText();
        assertTrue(rows, rows.contains("  org.example.notes") && rows.contains("  " + screen.getPackageName()));

        // before is read ahead of the click, so a recorded time at or after it proves the click
        // stored the scan time before the navigation threw.
        long before = System.currentTimeMillis();
        // the hand-on to the result page stops at its hidden route path
        assertThrows(HandlerException.class, () -> screen.findViewById(R.id.btn_action).performClick());
        assertTrue(CleanRecordStore.getInstance().getLastVirusScanTime() >= before);
    }
}
