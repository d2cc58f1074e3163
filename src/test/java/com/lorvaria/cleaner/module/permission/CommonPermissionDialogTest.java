/*
 * Shows the permission dialog for the storage group on a plain FragmentActivity and collects its
 * answers in a list through the callback. The test checks that back is ignored and that the
 * negative button delivers exactly one answer, 3, and dismisses the dialog.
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

import unnamed.PermissionUtils2;

/** The ask-again permission dialog stays up on back and answers "refused" (3) when cancelled, closing. */
@RunWith(RobolectricTestRunner.class)
public class CommonPermissionDialogTest {

    @Test
    public void cancelAnswersRefusedAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A list rather than a flag shows the callback fires exactly once.
        List<Integer> results = new ArrayList<>();
        CommonPermissionDialog dialog = new CommonPermissionDialog(activity, results::add,
                PermissionUtils2.PERMISSION_GROUP_STORAGE);
        dialog.show();

        // Back leaves the dialog up, so the user must choose a button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The answer and the dismissal may be posted, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(3), results);
        assertFalse(dialog.isShowing());
    }
}
