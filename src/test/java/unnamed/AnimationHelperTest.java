/*
 * The first test drives a real ValueAnimator through the wrapper and logs every listener callback.
 * It checks the order of callbacks, that a duplicate listener is dropped, and which animator
 * object listeners receive. The second test checks lerp against worked values and checks that
 * repeated calls to the interpolator factories return the same object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The animation helper's animator wrapper hands the wrapped animator's events to each listener once, naming the
 * wrapper as their animator, and forgets removed listeners; its interpolators are loaded once and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationHelperTest {

    /**
     * One list is shared by all listeners, so it records the interleaving of their callbacks in a
     * single order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each listener logs its name with the event and also the animator it was handed, so the test
     * can see which object listeners get.
     */
    private Animator.AnimatorListener listener(String name, List<Animator> seen) {
        return new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { events.add(name + " start"); seen.add(animation); }
            @Override public void onAnimationEnd(Animator animation) { events.add(name + " end"); seen.add(animation); }
        };
    }

    @Test
    public void wrapperHandsEventsToEachListenerOnceAsItself() {
        ValueAnimator inner = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        AnimationHelper.AnimatorWrapper wrapper = new AnimationHelper.AnimatorWrapper(inner);
        List<Animator> seen = new ArrayList<>();
        Animator.AnimatorListener a = listener("a", seen);
        Animator.AnimatorListener b = listener("b", seen);
        wrapper.addListener(a);
        wrapper.addListener(a);
        wrapper.addListener(b);
        // Three adds leave two listeners on the inner animator, so the duplicate a is dropped and
        // each distinct listener has one entry inside.
        assertEquals(2, inner.getListeners().size());

        wrapper.start();
        // Calling end() right after start() fires the end callbacks without waiting out the 1000
        // ms duration.
        wrapper.end();
        assertEquals(java.util.Arrays.asList("a start", "b start", "a end", "b end"), events);
        // All four callbacks received the wrapper, never the inner animator.
        assertEquals(Collections.nCopies(4, wrapper), seen);

        events.clear();
        wrapper.removeListener(a);
        wrapper.start();
        wrapper.end();
        assertEquals(java.util.Arrays.asList("b start", "b end"), events);
        // getListeners reports the wrapper's own listeners, which is now only b.
        assertEquals(Collections.singletonList(b), wrapper.getListeners());

        wrapper.removeAllListeners();
        assertEquals(0, wrapper.getListeners().size());
        // After removeAllListeners the inner animator holds no list at all, so its getListeners
        // returns null.
        assertSame(null, inner.getListeners());
    }

    @Test
    public void interpolatesAndKeepsItsInterpolators() {
        // lerp(a, b, t) = a + (b - a) * t, so 1 + 3 * 0.5 = 2.5.
        assertEquals(2.5f, AnimationHelper.lerp(1f, 4f, 0.5f), 0f);
        // t is not clamped to 0..1: 4 + (1 - 4) * 2 = -2.
        assertEquals(-2f, AnimationHelper.lerp(4f, 1f, 2f), 0f);
        assertSame(AnimationHelper.linear(), AnimationHelper.linear());
        // Two calls with the same application return the same object, so the interpolator is
        // loaded once and cached.
        assertSame(AnimationHelper.fastOutSlowIn(RuntimeEnvironment.getApplication()),
                AnimationHelper.fastOutSlowIn(RuntimeEnvironment.getApplication()));
    }
}
