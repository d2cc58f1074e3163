/*
 * A FrameLayout with one centred TextView, scaled as a whole by a repeating ValueAnimator. The
 * animator is the only state: startAnimation creates it, and stopAnimation cancels and drops it.
 * Detaching from the window stops it, so it does not keep running for a view that is gone.
 */
package com.lorvaria.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button (a centred text, {@link #getTvBtn()}) that pulses, like a ripple, while its animation runs.
 */
public class RippleButtonView extends FrameLayout {

    private final TextView tvBtn;

    private ValueAnimator rippleAnimator;

    public RippleButtonView(Context context) {
        this(context, null);
    }

    public RippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvBtn = new TextView(context);
        tvBtn.setGravity(Gravity.CENTER);
        addView(tvBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    /** Puts the button back to its rest size before the pulse starts. */
    public void prepareAnimation() {
        stopAnimation();
        setScaleX(1f);
        setScaleY(1f);
    }

    /** Starts the endless pulse. */
    public void startAnimation() {
        // A pulse that is already running is left alone, so repeated starts do not stack
        // animators.
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            return;
        }
        // One cycle grows to 108% and back over 1200 ms and repeats until cancelled.
        rippleAnimator = ValueAnimator.ofFloat(1f, 1.08f, 1f);
        rippleAnimator.setDuration(1200);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        rippleAnimator.start();
    }

    public void stopAnimation() {
        if (rippleAnimator != null) {
            // Cancelling stops the updates at the current scale, which is why the scale is reset
            // to 1 below.
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
