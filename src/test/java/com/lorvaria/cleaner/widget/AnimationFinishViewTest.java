/*
 * Hosts AnimationFinishView in a Robolectric activity and forces its window visible so the Lottie
 * animation can play. It then calls showResult and checks the title, subtitle, description and
 * ad-button views. The end callback must not run at once, and after two seconds of looper time it
 * must have run exactly once. A second showResult with the flag false hides the ad button.
 * Lottie's static executor is swapped for a direct one during the test and restored afterwards.
 */
package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** The finish view shows the result's title and hint, the ad button when asked, and reports the end of its animation. */
@RunWith(RobolectricTestRunner.class)
public class AnimationFinishViewTest {

    /**
     * Captured when the test instance is built, before the test swaps it, so restoreLottie can put
     * the library's static executor back for later tests.
     */
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void showsTheResultAndReportsTheAnimationEnd() {
        LottieTask.EXECUTOR = Runnable::run; // the animation file loads on the test's thread
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimationFinishView view = new AnimationFinishView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        // Robolectric never tells the window it is shown, and a Lottie view plays only in a shown window
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Idling lets the visibility dispatch and the animation load settle before showResult.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger ended = new AtomicInteger();

        view.showResult(() -> {
            ended.incrementAndGet();
            return Unit.INSTANCE;
        }, "Cleaned", "300 MB freed", true);
        assertEquals("Cleaned", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("300 MB freed", ((TextView) view.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_boost_finish_desc).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_play_ad).getVisibility());
        assertEquals(0, ended.get());

        // Two seconds of looper time lets the animation reach its end; checking for exactly 1 also
        // catches a callback that fires twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ended.get());

        view.showResult(() -> Unit.INSTANCE, "Cleaned", "300 MB freed", false);
        assertEquals(View.GONE, view.findViewById(R.id.ll_play_ad).getVisibility());
    }
}
