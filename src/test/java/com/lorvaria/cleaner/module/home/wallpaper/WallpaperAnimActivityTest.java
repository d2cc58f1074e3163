/*
 * Uses the main looper's virtual clock to show that the boost animation screen is still open at
 * 2000 ms and has started NewQuickenActivity and finished by 2600 ms, which brackets its 2.5 s
 * delay.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The wallpaper's boost animation plays for 2.5 s, then opens the boost screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAnimActivityTest {

    @Test
    public void opensTheBoostScreenAfterItsAnimation() {
        WallpaperAnimActivity activity = Robolectric.buildActivity(WallpaperAnimActivity.class).setup().get();
        // idleFor moves the paused clock ahead and runs only the tasks due by then, so a task set
        // for 2500 ms has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.isFinishing());

        // 600 ms more brings the clock to 2600 ms, past the delay, so the start and the finish
        // must both have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(NewQuickenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
