/*
 * Steps CleanRippleButtonView's animations one main-looper task at a time and watches its scale.
 * The pulse started by startRipple grows past 1.02; showFinishAnimation snaps the scale back to
 * exactly 1, then bounces past 1.09 before settling at 1 on both axes.
 */
package com.lorvaria.cleaner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home clean button, when the clean is done, stops its pulse and bounces once (beyond the pulse) back to rest size. */
@RunWith(RobolectricTestRunner.class)
public class CleanRippleButtonViewTest {

    /**
     * Runs at most 500 tasks, each an animation step, until scaleX passes the limit, and returns
     * the scale reached. A caller asserting "above the limit" fails if 500 steps are not enough.
     */
    private static float stepFramesUntilScaleAbove(CleanRippleButtonView button, float limit) {
        for (int frame = 0; frame < 500 && button.getScaleX() <= limit; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return button.getScaleX();
    }

    @Test
    public void finishStopsThePulseAndBouncesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanRippleButtonView button = new CleanRippleButtonView(activity);
        activity.setContentView(button);
        button.startRipple();
        assertTrue(stepFramesUntilScaleAbove(button, 1.02f) > 1.02f);

        button.showFinishAnimation();
        // The finish stops the pulse and resets the scale at once, before any frame runs.
        assertEquals(1f, button.getScaleX(), 0f);
        assertTrue(stepFramesUntilScaleAbove(button, 1.09f) > 1.09f);
        // Running the rest of the queue ends the bounce at rest size, and no pulse restarts it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, button.getScaleX(), 0f);
        assertEquals(1f, button.getScaleY(), 0f);
    }
}
