/*
 * Shows the quit dialog with content and checks three things: the title comes from that content,
 * the action button runs the step once and closes the dialog, and the close icon closes a dialog
 * that was given no content.
 */
package com.lorvaria.cleaner.module.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The quit dialog shows the content it is given; its button runs the given step and closes, its close button closes. */
@RunWith(RobolectricTestRunner.class)
public class QuitShowDialogTest {

    @Test
    public void buttonRunsItsStepAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        QuitShowDialog dialog = new QuitShowDialog(activity);
        // Shown first, so the dialog's views exist before showContent fills them.
        dialog.show();
        // The step returns Unit.INSTANCE because the callback is a Kotlin function that returns
        // Unit.
        dialog.showContent(1, R.drawable.ic_red_accelerate, "Phone is slow", "Boost it now", "Boost", () -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals("Phone is slow", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_bt).performClick();
        // Counts calls, so a step run twice would fail here.
        assertEquals(1, clicks.get());
        assertFalse(dialog.isShowing());

        // A second dialog, not given content, tests only the close icon.
        QuitShowDialog closing = new QuitShowDialog(activity);
        closing.show();
        assertTrue(closing.isShowing());
        closing.findViewById(R.id.iv_close).performClick();
        assertFalse(closing.isShowing());
    }
}
