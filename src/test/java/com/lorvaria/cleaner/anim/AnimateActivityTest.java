/*
 * Checks the screen path of AnimateManager, with the service option off. Starting an animation
 * must launch AnimateActivity, and the test builds that activity from the launch intent. A pause
 * must leave the screen open, and a stop must finish it. AnimateManager is a shared instance, so
 * it is reset before and after each test.
 */
package com.lorvaria.cleaner.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.AnimateManager;

/** An animation started without the service option opens the animation screen, which a pause keeps and a stop closes. */
@RunWith(RobolectricTestRunner.class)
public class AnimateActivityTest {

    /**
     * Runs both before and after, so screens left by an earlier test cannot receive this test's
     * pause or stop, and this test's screen does not leak forward.
     */
    @Before
    @After
    public void forgetEarlierScreens() {
        AnimateManager.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
    }

    @Test
    public void startedByTheManagerAndClosedByAStop() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty list with 40 and false picks the activity path, not the service.
        AnimateManager.startAnimation(app, new ArrayList<>(), 40, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AnimateActivity.class.getName(), started.getComponent().getClassName());
        // Masking the flags checks that NEW_TASK is set, whatever other flags are also set.
        // NEW_TASK is needed because the start comes from the application context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        AnimateActivity activity = Robolectric.buildActivity(AnimateActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The screen's first content child is an ImageView, which shows the animation.
        assertTrue(content.getChildAt(0) instanceof ImageView);

        AnimateManager.pauseAnimation(app);
        // idle runs whatever the pause posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        AnimateManager.stopAnimation(app);
        // Same as for the pause: the stop only takes effect once the posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
