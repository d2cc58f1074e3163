/*
 * Adds clean-specific calls on top of RippleButtonView's animation. One starts the endless pulse
 * from rest size. The other ends it with a single grow to 110% over 200 ms and a 200 ms return.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's clean button: a {@link RippleButtonView} that pulses while idle or scanning and
 * bounces once when the clean is done.
 */
public class CleanRippleButtonView extends RippleButtonView {

    public CleanRippleButtonView(Context context) {
        super(context);
    }

    public CleanRippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvBtnText(String text) {
        getTvBtn().setText(text);
    }

    public void startRipple() {
        // Stopping first resets the scale, so a restart never begins in the middle of a pulse.
        prepareAnimation();
        startAnimation();
    }

    public void startScanAnimation() {
        startRipple();
    }

    public void showFinishAnimation() {
        // The pulse is cancelled before the bounce so its update listener cannot overwrite the
        // scale that the bounce sets.
        stopAnimation();
        animate().scaleX(1.1f).scaleY(1.1f).setDuration(200)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(200).start())
                .start();
    }
}
