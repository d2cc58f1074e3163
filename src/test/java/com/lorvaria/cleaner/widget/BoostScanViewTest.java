/*
 * Runs BoostScanView's scan under Robolectric, with its window forced visible and Lottie loading
 * on the test thread. startScan must not finish at once. After six seconds of looper time,
 * advanced in half-second steps, the finish callback has run once and the setCallBack listener has
 * received the software TextView. That view must be visible, both rotation images gone, and the
 * memory text a percentage from 10 to 18. The Lottie executor is restored after the test.
 */
package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The boost scan turns its rings five times (about 5 s), then shows the memory figure and the app count and reports the end. */
@RunWith(RobolectricTestRunner.class)
public class BoostScanViewTest {

    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    private static void runFor(int millis) { // in half-second steps, as frames come on a phone
        // Integer division drops any remainder: 6000 gives 12 steps, while 1200 would give only 2
        // steps, that is 1000 ms.
        for (int i = 0; i < millis / 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void scanEndsAfterFiveTurnsWithTheFigures() {
        LottieTask.EXECUTOR = Runnable::run;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoostScanView view = new BoostScanView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        // Robolectric never tells the window it is shown, and a Lottie view plays only in a shown window
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> ready = new ArrayList<>();
        // Collects each TextView the view reports; the test expects exactly one.
        view.setCallBack(ready::add);
        AtomicInteger finished = new AtomicInteger();

        view.startScan(() -> {
            finished.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(0, finished.get());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_rotation).getVisibility());

        runFor(6000); // (when the first turn starts depends on Robolectric's frame clock, so only the end is checked)
        assertEquals(1, finished.get());
        TextView software = view.findViewById(R.id.tv_software);
        assertEquals(1, ready.size());
        assertSame(software, ready.get(0));
        assertEquals(View.VISIBLE, software.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_rotation).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_rotation2).getVisibility());
        String memory = ((TextView) view.findViewById(R.id.tv_memory_acceleration)).getText().toString();
        // The pattern allows only 10 through 18 followed by %, and the text itself is passed as
        // the message so a failure shows it.
        assertTrue(memory, memory.matches("1[0-8]%"));
    }
}
