/*
 * Plays BoostingView's rocket under Robolectric, with the window forced visible and Lottie loading
 * on the test thread so the animation can start. startBoost must show the rocket view without
 * calling back at once. After two seconds of main-looper time the end callback has run exactly
 * once. The library's static executor is put back after the test.
 */
package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.lorvaria.cleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The boosting view shows and plays its rocket and reports when the rocket's animation ends. */
@RunWith(RobolectricTestRunner.class)
public class BoostingViewTest {

    /**
     * Read when the test instance is built, before the test swaps it, so restoreLottie returns the
     * original.
     */
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void rocketPlaysThenReportsItsEnd() {
        LottieTask.EXECUTOR = Runnable::run;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoostingView view = new BoostingView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        // Robolectric never tells the window it is shown, and a Lottie view plays only in a shown window
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Idling lets the visibility dispatch and the layout finish before the boost starts.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger ended = new AtomicInteger();

        view.startBoost(() -> {
            ended.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, view.findViewById(R.id.lottie_view_rocket).getVisibility());
        assertEquals(0, ended.get());

        // Advancing the clock runs the animation's frames; a count of 1 shows the end is reported
        // once, not repeatedly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ended.get());
    }
}
