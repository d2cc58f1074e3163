/*
 * An Animator.AnimatorListener whose four callbacks are all empty, so attaching it changes nothing
 * about how an animation runs.
 */
package com.lorvaria.cleaner.widget;

import android.animation.Animator;

/**
 * Listener of the boosting view's icon animation set: the icons end faded out,
 * so nothing is left to do when the set starts, repeats, ends or is cancelled.
 */
public class AnimatorSetListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
