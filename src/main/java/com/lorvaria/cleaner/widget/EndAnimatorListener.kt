/*
 * Animator listener that ignores start, repeat and cancel and invokes the given callback when the
 * animation ends; BoostingView uses it to report the end of the rocket animation.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import unnamed.Callback2
import unnamed.KotlinUnit

/**
 * 动画结束时回调
 */
class EndAnimatorListener(private val callback: Callback2<KotlinUnit>) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
