/*
 * Covers two paths. requestStartupPermissions with false shows the first-start notice, which back
 * does not close and which gives no answer on its own. A dialog built directly passes itself to
 * its callback when its positive button is clicked, then closes.
 */
package com.lorvaria.cleaner.module.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PermissionUtils2;

/** The start flow without a dialog allowance shows the first-start notice, which waits; its button hands it on and closes. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartPermissionStyle3DialogTest {

    @Test
    public void startFlowShowsItAndItsButtonHandsItOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        // false is the dialog allowance; without it, the flow's first dialog is this notice.
        PermissionUtils2.requestStartupPermissions(activity, false, results::add);
        // getLatestDialog returns the last dialog shown in this test's Robolectric environment.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof FirstStartPermissionStyle3Dialog);
        assertTrue(shown.isShowing());
        shown.onBackPressed();
        assertTrue(shown.isShowing());
        assertTrue(results.isEmpty());
        // Dismissed by hand so the dialog built below is the only one left showing.
        shown.dismiss();

        AtomicReference<FirstStartPermissionStyle3Dialog> handed = new AtomicReference<>();
        // The callback's interface has a return value, so the lambda returns null; it only records
        // which dialog it was given.
        FirstStartPermissionStyle3Dialog dialog = new FirstStartPermissionStyle3Dialog(activity, d -> {
            handed.set(d);
            return null;
        });
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hand-on and the dismissal may be posted, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, handed.get());
        assertFalse(dialog.isShowing());
    }
}
