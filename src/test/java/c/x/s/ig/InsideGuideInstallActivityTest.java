/*
 * Drives the install guide through its real entry point and checks its timed close. The helper
 * starts the guide with guideInstallApp and takes the intent that call started. It then builds the
 * activity from that intent, so the screen gets exactly the extras the real caller gives it. The
 * test then advances the main looper past the countdown and taps close.
 */
package c.x.s.ig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.x.s.ig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The install guide page, opened as GuideManager opens it: a 3 s countdown, then a close button that finishes it.
 * (The image tap's GuideManager stops on ServiceLocator's hidden service class names, so it is not tested.)
 */
@RunWith(RobolectricTestRunner.class)
public class InsideGuideInstallActivityTest {

    private InsideGuideInstallActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The path and package are sample values. The call only starts the activity, so the test
        // catches that start intent instead of a running screen.
        InsideGuideInstallActivity.guideInstallApp(app, "/sdcard/game.apk", "com.example.game");
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(InsideGuideInstallActivity.class.getName(), start.getComponent().getClassName());
        // setup runs create, start and resume, so the countdown is already running when the screen
        // is returned.
        return Robolectric.buildActivity(InsideGuideInstallActivity.class, start).setup().get();
    }

    @Test
    public void countsDownThenShowsCloseWhichFinishes() {
        InsideGuideInstallActivity guide = open();
        View timer = guide.findViewById(R.id.countTimer_tv);
        View close = guide.findViewById(R.id.close_iv);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(View.GONE, close.getVisibility());

        // Four seconds moves the looper one second past the three-second countdown, so its last
        // tick has surely run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // isFinishing shows that the close tap called finish.
        assertTrue(guide.isFinishing());
    }
}
