/*
 * Inflates a completion screen and, when showResult is called, fills its title and subtitle, shows
 * the finish animation and description area, decides whether the ad row appears, then plays the
 * Lottie animation and runs the caller's callback when that animation reports its end.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import unnamed.ActivityChecker

class AnimationFinishView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.animation_finish_view_layout, this, true)
    }

    var mQuickModel: QuickenModel? = null
    var appDatas: ArrayList<BoostAppInfo>? = null
    var appDatasIndex = 0
    /**
     * Turns a no-argument lambda into an animator listener that reacts only to the end event;
     * repeat, cancel and start are ignored.
     */
    class AnimationEndListener(val callback: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {
        }
        
        override fun onAnimationEnd(p0: Animator) {
            callback()
        }
        
        override fun onAnimationCancel(p0: Animator) {
        }
        
        override fun onAnimationStart(p0: Animator) {
        }
    }

    open fun onReset() {
    }

    /**
     * A null title or hint is shown as the text "null" because each value goes through a string
     * template. When ActivityChecker.isAuditBlocked returns true, the ad row stays hidden whatever
     * show says; otherwise show picks between VISIBLE and GONE.
     */
    fun showResult(callback: () -> Unit,title:String?,hint:String?,show:Boolean) {
        (findViewById(R.id.tv_title) as TextView).text = "$title"
        (findViewById(R.id.tv_sub_title) as TextView).text = "$hint"

        findViewById<LottieAnimationView>(R.id.lottieview_finish).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_boost_finish_desc).visibility = View.VISIBLE
        if(ActivityChecker.isAuditBlocked(context)){
            findViewById<LinearLayout>(R.id.ll_play_ad).visibility = View.GONE
        }else {
            findViewById<LinearLayout>(R.id.ll_play_ad).visibility = if(show) View.VISIBLE else View.GONE
        }
        findViewById<LottieAnimationView>(R.id.lottieview_finish).playAnimation()
        // The callback runs when the finish animation reports its end.
        findViewById<LottieAnimationView>(R.id.lottieview_finish).addAnimatorListener(AnimationEndListener(callback))

        findViewById<LinearLayout>(R.id.ll_boost_finish_desc).visibility = View.VISIBLE
    }
}
