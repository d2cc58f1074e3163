/*
 * Drives the quit dialog's button through Robolectric's main looper. The test shows the dialog and
 * fills it with showContent, then steps the looper one task at a time until the button's scale
 * passes 1.05. The scale must then stay at or below 1.08 and be the same on both axes. After
 * dismiss the scale must read exactly 1 at once and stay at 1 while up to 200 more tasks run, so
 * the pulse is both reset and stopped.
 */
package com.lorvaria.cleaner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.dialog.QuitShowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The quit dialog's button shows its text and pulses while the dialog is up; closing the dialog stops it at rest size. */
@RunWith(RobolectricTestRunner.class)
public class RippleButtonViewTest {

    @Test
    public void pulsesWhileShownAndRestsWhenClosed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuitShowDialog dialog = new QuitShowDialog(activity);
        dialog.show();
        dialog.showContent(1, R.drawable.ic_red_accelerate, "Phone is slow", "Boost it now", "Boost", () -> Unit.INSTANCE);
        RippleButtonView button = dialog.findViewById(R.id.tv_bt);
        assertEquals("Boost", button.getTvBtn().getText().toString());

        // At most 500 queued tasks run, one per step. The bound keeps the test from hanging if the
        // pulse never starts, and the assertion below then fails.
        for (int frame = 0; frame < 500 && button.getScaleX() <= 1.05f; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(button.getScaleX() > 1.05f && button.getScaleX() <= 1.08f);
        assertEquals(button.getScaleX(), button.getScaleY(), 0f);

        dialog.dismiss();
        assertEquals(1f, button.getScaleX(), 0f);
        assertEquals(1f, button.getScaleY(), 0f);
        // The loop stops as soon as the scale leaves 1, so a pulse that keeps running after
        // dismiss is caught within 200 tasks.
        for (int frame = 0; frame < 200 && button.getScaleX() == 1f; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1f, button.getScaleX(), 0f);
    }
}
