/*
 * Sets up an activity whose content holds a container with a splash view, then drives the
 * ClickEyeManager singleton. Without splash info, showClickEye returns null. With it, the splash
 * leaves its container for a new window view added to the content. The callback hears a time
 * update at once and an animation finish after the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The click eye moves the splash view out of its container into a shrinking window in the page's content, telling the callback. */
@RunWith(RobolectricTestRunner.class)
public class ClickEyeManagerTest {

    /**
     * The manager is a singleton, so splash info set by one test is cleared before another test
     * can see it.
     */
    @After
    public void clear() {
        ClickEyeManager.getInstance().clearSplashInfo();
    }

    @Test
    public void movesTheSplashIntoASmallWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        View splash = new View(activity);
        container.addView(splash);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<String> heard = new ArrayList<>();
        ClickEyeManager.ClickEyeCallback callback = new ClickEyeManager.ClickEyeCallback() {
            @Override
            public void onTimeUpdate(int time) {
                heard.add("time " + time);
            }

            @Override
            public void onAnimationFinish() {
                heard.add("finished");
            }
        };

        ClickEyeManager manager = ClickEyeManager.getInstance();
        // Clears any stored splash info first so that info left from elsewhere cannot make the
        // first call succeed.
        manager.clearSplashInfo();
        assertNull(manager.showClickEye(container, decor, content, callback));

        manager.setSplashInfo(null, splash, decor);
        // The splash info is what lets showClickEye build the window around the splash view.
        ViewGroup eye = manager.showClickEye(container, decor, content, callback);
        assertEquals(0, container.getChildCount());
        assertSame(eye, splash.getParent());
        assertSame(content, eye.getParent());
        // The time update arrives synchronously inside showClickEye, before any main-looper task
        // runs.
        assertEquals(List.of("time 300"), heard);

        // Robolectric's paused main looper runs nothing until idled. A second of idling plays the
        // animation to its end, leaving the window scaled to 0.3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("time 300", "finished"), heard);
        assertEquals(0.3f, eye.getScaleX(), 0.001f);
    }
}
