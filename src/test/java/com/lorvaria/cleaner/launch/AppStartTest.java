/*
 * Follows the app start from the launcher alias to its destination. The alias must start the start
 * screen, and the start screen must contain its startup view. After fifteen seconds of looper
 * time, the screen it moved on to must be HomeActivity.
 */
package com.lorvaria.cleaner.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.BaseApplication;
import com.lorvaria.cleaner.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: launcher, then the start screen with its StartupView, then the screen its steps move on to. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHomeThroughStartScreen() {
        // Confirms the test runs under the app's own Application class, which the start path
        // depends on.
        assertEquals(BaseApplication.class, RuntimeEnvironment.getApplication().getClass());
        AliasMainActivity alias = Robolectric.buildActivity(AliasMainActivity.class).setup().get();
        Intent start = shadowOf(alias).getNextStartedActivity();
        // The alias only forwards; the start screen is the real first screen.
        assertEquals(CleanerADStartActivity.class.getName(), start.getComponent().getClassName());

        CleanerADStartActivity startScreen = Robolectric.buildActivity(CleanerADStartActivity.class, start).setup().get();
        assertNotNull(startScreen.findViewById(R.id.start_up_view));
        // Fifteen seconds gives the start screen's timed steps room to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        Intent next = shadowOf(startScreen).getNextStartedActivity();
        // Printed so a failing run shows which screen was reached instead.
        System.out.println("Screen reached: " + next.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
