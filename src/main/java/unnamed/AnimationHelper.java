/*
 * Provides shared animation helpers: interpolators that are created once and then reused, linear
 * interpolation between floats, an Animator wrapper that shows itself to its listeners, and
 * abstract named accessors for float and int properties. Each interpolator getter fills a static
 * field on its first call and returns that same object afterwards. AnimatorWrapper passes its
 * control and timing calls to the wrapped Animator. It also keeps a map from each caller's
 * listener to the AnimatorListenerProxy it registered on the inner animator, so listeners receive
 * the wrapper, not the inner animator, in their callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.ArrayMap;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class AnimationHelper {

    /**
     * Static caches, one per kind of interpolator; each stays null until its getter first runs and
     * is then shared by every caller while the class stays loaded.
     */
    private static Interpolator fastOutLinearInInterpolator;
    private static Interpolator fastOutSlowInInterpolator;
    private static Interpolator linearInterpolator;
    private static Interpolator linearOutSlowInInterpolator;

    private AnimationHelper() {
    }

    /**
     * The Context is used only on the first call, to load the platform interpolator resource;
     * later calls return the cached instance and ignore the argument.
     */
    public static Interpolator fastOutLinearIn(Context context) {
        if (fastOutLinearInInterpolator == null) {
            fastOutLinearInInterpolator =
                    AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);
        }
        return fastOutLinearInInterpolator;
    }

    /**
     * Same lazy caching as fastOutLinearIn: only the Context of the first call matters.
     */
    public static Interpolator fastOutSlowIn(Context context) {
        if (fastOutSlowInInterpolator == null) {
            fastOutSlowInInterpolator =
                    AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        }
        return fastOutSlowInInterpolator;
    }

    /**
     * Needs no Context because the interpolator is built directly rather than loaded from
     * resources.
     */
    public static Interpolator linear() {
        if (linearInterpolator == null) {
            linearInterpolator = new LinearInterpolator();
        }
        return linearInterpolator;
    }

    /**
     * Same lazy caching as the other resource-backed getters; later Contexts are ignored.
     */
    public static Interpolator linearOutSlowIn(Context context) {
        if (linearOutSlowInInterpolator == null) {
            linearOutSlowInInterpolator =
                    AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
        }
        return linearOutSlowInInterpolator;
    }

    /**
     * Amount 0 yields startValue and amount 1 yields endValue; amounts outside 0..1 extrapolate.
     * For example, lerp(10, 20, 0.25) = 10 + 0.25 * (20 - 10) = 12.5.
     */
    public static float lerp(float startValue, float endValue, float amount) {
        return startValue + (amount * (endValue - startValue));
    }

    /**
     * Forwards each callback to the wrapped listener but replaces the framework's Animator
     * argument with the one given at construction, so AnimatorWrapper's listeners see the wrapper.
     */
    public static class AnimatorListenerProxy implements Animator.AnimatorListener {
        private final Animator animator;
        private final Animator.AnimatorListener listener;

        public AnimatorListenerProxy(Animator animator, Animator.AnimatorListener listener) {
            this.animator = animator;
            this.listener = listener;
        }

        public void onAnimationCancel(Animator animator) {
            listener.onAnimationCancel(this.animator);
        }

        public void onAnimationEnd(Animator animator) {
            listener.onAnimationEnd(this.animator);
        }

        public void onAnimationRepeat(Animator animator) {
            listener.onAnimationRepeat(this.animator);
        }

        public void onAnimationStart(Animator animator) {
            listener.onAnimationStart(this.animator);
        }
    }

    /**
     * setDuration returns this wrapper rather than the inner animator, so chained calls keep
     * acting on the wrapper.
     */
    public static class AnimatorWrapper extends Animator {
        private final Animator animator;
        /**
         * Maps each caller-supplied listener to the proxy actually registered on the inner
         * animator; the proxy is needed later to undo that registration, because the inner
         * animator only knows the proxy.
         */
        private final ArrayMap<AnimatorListener, AnimatorListener> listenerMap = new ArrayMap<>();

        public AnimatorWrapper(Animator animator) {
            this.animator = animator;
        }

        public void addListener(AnimatorListener listener) {
            AnimatorListenerProxy listenerProxy =
                    new AnimatorListenerProxy(this, listener);
            // A listener already in the map is not registered a second time, and the proxy built
            // above is then dropped.
            if (!listenerMap.containsKey(listener)) {
                listenerMap.put(listener, listenerProxy);
                animator.addListener(listenerProxy);
            }
        }

        public void cancel() {
            animator.cancel();
        }

        public void end() {
            animator.end();
        }

        public long getDuration() {
            return animator.getDuration();
        }

        public TimeInterpolator getInterpolator() {
            return animator.getInterpolator();
        }

        /**
         * Returns a new list of the callers' own listeners, not the proxies, so changes to it do
         * not touch the map.
         */
        public ArrayList<AnimatorListener> getListeners() {
            return new ArrayList<>(listenerMap.keySet());
        }

        public long getStartDelay() {
            return animator.getStartDelay();
        }

        public boolean isPaused() {
            return animator.isPaused();
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public boolean isStarted() {
            return animator.isStarted();
        }

        /**
         * Empties the map and then removes every listener from the inner animator, including any
         * that were added to it directly rather than through this wrapper.
         */
        public void removeAllListeners() {
            listenerMap.clear();
            animator.removeAllListeners();

        }

        public void removeListener(AnimatorListener listener) {
            // A listener never added through this wrapper maps to null, and then nothing is
            // removed.
            AnimatorListener listener2 = listenerMap.get(listener);
            if (listener2 != null) {
                listenerMap.remove(listener);
                animator.removeListener(listener2);
            }
        }

        /**
         * Returns the wrapper itself, not the inner animator's return value.
         */
        public Animator setDuration(long duration) {
            animator.setDuration(duration);
            return this;
        }

        public void setInterpolator(TimeInterpolator interpolator) {
            animator.setInterpolator(interpolator);
        }

        public void setStartDelay(long startDelay) {
            animator.setStartDelay(startDelay);
        }

        public void setTarget(Object target) {
            animator.setTarget(target);
        }

        public void setupEndValues() {
            animator.setupEndValues();
        }

        public void setupStartValues() {
            animator.setupStartValues();
        }

        public void start() {
            animator.start();
        }
    }

    /**
     * Pairs a fixed name with abstract get and set methods for a float value on an object of type
     * T.
     */
    public static abstract class FloatProperty<T> {
        public final String name;

        public FloatProperty(String name) {
            this.name = name;
        }

        public abstract float get(T object);

        public abstract void set(T object, float value);
    }

    /**
     * Integer counterpart of FloatProperty, with the same name-plus-accessors shape.
     */
    public static abstract class IntProperty<T> {
        public final String name;

        public IntProperty(String name) {
            this.name = name;
        }

        public abstract int get(T object);

        public abstract void set(T object, int value);
    }
}
