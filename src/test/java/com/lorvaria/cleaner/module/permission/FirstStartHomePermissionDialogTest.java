/*
 * Drives PermissionUtils2.showFirstStartHomeDialog through its gates: the static dialogShowing
 * flag, the audit result and the shown record kept by ActivityChecker. The boolean result tells
 * whether a dialog went up, and the shown callback hands that dialog over. After the negative
 * button, the answer is 3, both flags are settled and a later call shows nothing.
 */
package com.lorvaria.cleaner.module.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityChecker;
import unnamed.PermissionUtils2;

/** The home screen's first-start permission dialog shows once (not while audit-blocked); cancel answers "refused". */
@RunWith(RobolectricTestRunner.class)
public class FirstStartHomePermissionDialogTest {

    @Test
    public void shownOnceAndCancelAnswersRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        List<FirstStartHomePermissionDialog> shown = new ArrayList<>();
        // dialogShowing is static and lives across tests, so it is reset before the first call.
        PermissionUtils2.dialogShowing = false;
        // Setting this to true does not block the dialog: the second call below still shows it.
        ActivityChecker.setHomeDialogShown(activity, true);
        // While the audit result is true, the call returns false and shows nothing.
        ActivityChecker.saveAuditResult(activity, true);
        assertFalse(PermissionUtils2.showFirstStartHomeDialog(activity, results::add, shown::add));

        ActivityChecker.saveAuditResult(activity, false);
        // With the audit result false, the same call shows the dialog.
        assertTrue(PermissionUtils2.showFirstStartHomeDialog(activity, results::add, shown::add));
        // The dialog comes from the shown callback so the test can press its buttons.
        FirstStartHomePermissionDialog dialog = shown.get(0);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(3), results);
        assertFalse(dialog.isShowing());
        // The static flag is back to false after the dialog closes, so the third call is refused
        // by the shown record read through hasShownHomeDialog, not by this flag.
        assertFalse(PermissionUtils2.dialogShowing);
        assertTrue(ActivityChecker.hasShownHomeDialog(activity));
        assertFalse(PermissionUtils2.showFirstStartHomeDialog(activity, results::add, shown::add));
        // One dialog in all: the third call showed none.
        assertEquals(1, shown.size());
    }
}
