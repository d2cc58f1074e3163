/*
 * Sets up the launch ad screen and checks that its StartupView has asked to show the splash ad
 * while the screen stays open. It then moves the looper's clock 15 s ahead and expects the screen
 * to have finished once the ad flow ended.
 */
package com.lorvaria.cleaner.module.launchad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launch ad screen shows its StartupView, which loads and shows the splash ad, then finishes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    @Test
    public void showsStartupViewAndFinishesWhenTheAdCloses() {
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class).setup().get();
        StartupView startupView = activity.findViewById(R.id.startupview);
        // The show request is made during setup, before any virtual time passes.
        assertTrue(StartupView.isShowRequested(startupView));
        assertFalse(activity.isFinishing());

        // idleFor runs every task due within 15 s of virtual time, covering the ad's load, show
        // and close, with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(activity.isFinishing());
    }
}
