/*
 * Plays the boosting animation. startBoost starts the rocket Lottie animation, whose end is
 * reported through EndAnimatorListener, then reads the app list from the hosting
 * NewQuickenActivity's QuickenModel. It runs two staggered icon animations that share
 * appDatasIndex as a cursor into appDatas, so on each repeat an icon shows the next app. Meanwhile
 * tv_software counts down from the app count to 0.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import kotlinx.android.synthetic.main.view_boosting_layout.view.*
import unnamed.AppUtils2
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.KotlinUnit
import unnamed.StringLookup

/**
 * @Description: 加速中动画view
 */
class BoostingView : LinearLayout {

    /**
     * Set only when the view sits inside a NewQuickenActivity; otherwise it stays null and
     * startBoost stops after starting the rocket.
     */
    var mQuickModel: QuickenModel? = null

    var appDatas: ArrayList<BoostAppInfo>? = null

    /**
     * Both icon animators advance this cursor, so the two icons take turns showing apps; once it
     * reaches appDatas.size the icons stop changing.
     */
    var appDatasIndex = 0

    constructor(context: Context, attr: AttributeSet):super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.view_boosting_layout, this, true)
        // Both icons start hidden.
        iv_boost_app_icon.alpha = 0f
        iv_boost_app_icon2.alpha = 0f
    }

    /**
     * count is a repeat count, so each animator plays count + 1 times; a count of zero or less
     * skips the animation.
     */
    private fun startIconAnimation(iconView:ImageView?,duration: Long,delay: Long,count: Int) {
        if (count <= 0) {
            return
        }

        val flyUpAlph = ObjectAnimator.ofFloat(iconView, StringLookup.decodeText(""), 1f, 0f)
        flyUpAlph.repeatCount = count
        flyUpAlph.repeatMode = ValueAnimator.RESTART
        flyUpAlph.addListener(object : Animator.AnimatorListener {
            // The icon is swapped only between cycles, so the first cycle shows whatever drawable
            // the view already holds.
            override fun onAnimationRepeat(animation: Animator?) {
                if (appDatas == null || appDatas!!.isEmpty()) {
                    return
                }
                if (appDatas!!.size > appDatasIndex) {
                    if (iconView != null) {
                        iconView.setImageDrawable(AppUtils2.getAppIcon(iconView.context, appDatas!![appDatasIndex].packageName))
                        appDatasIndex++
                    }
                }
            }

            override fun onAnimationEnd(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            // Reveals the software panel and description on the first start; later starts find
            // them visible and change nothing.
            override fun onAnimationStart(animation: Animator?) {
                if (ll_boost_software.visibility == View.GONE){
                    ll_boost_software.visibility = View.VISIBLE
                    tv_boost_desc.visibility = View.VISIBLE
                }
            }

        })

        val flyUpScaleX = ObjectAnimator.ofFloat(iconView, StringLookup.decodeText(""), 1f, 1.1f, 0.8f)
        flyUpScaleX.repeatCount = count
        val flyUpScaleY = ObjectAnimator.ofFloat(iconView, StringLookup.decodeText(""), 1f, 1.1f, 0.8f)
        flyUpScaleY.repeatCount = count

        val flyUpY = ObjectAnimator.ofFloat(iconView, StringLookup.decodeText(""), 0f, -100f)
        flyUpY.repeatCount = count

        val animatorSet = AnimatorSet()
        animatorSet.play(flyUpAlph).with(flyUpScaleX).with(flyUpScaleY).with(flyUpY)
        // The set's duration applies to every child, so each cycle of each animator lasts duration
        // ms.
        animatorSet.duration = duration
        animatorSet.startDelay = delay
        animatorSet.start()
        animatorSet.addListener(AnimatorSetListener())
    }

    private fun animateSoftwareCount(duration: Long,count: Int){
        if (count == 0) {
            return
        }
        // Counts down from count to 0, starting after a 400 ms delay.
        val valueAnimator = ValueAnimator.ofInt(count, 0)
        valueAnimator.duration = duration
        valueAnimator.startDelay = 400L
        valueAnimator.start()
        valueAnimator.addUpdateListener {
            updateSoftwareCount(it)
        }
    }

    private fun updateSoftwareCount(valueAnimator: ValueAnimator){
        tv_software.text = valueAnimator.animatedValue.toString()
    }

    /**
     * endCallback is called when the rocket animation ends.
     */
    fun startBoost(endCallback : Callback2<KotlinUnit>) {
        EventTracker2.track(StringLookup.decodeText(""))

        lottie_view_rocket.visibility = View.VISIBLE
        lottie_view_rocket.playAnimation()
        lottie_view_rocket.addAnimatorListener(
            EndAnimatorListener(endCallback)
        )

        // Only this activity supplies QuickenModel; in any other context mQuickModel stays null.
        if (getContext() != null && getContext() is NewQuickenActivity) {
            val activity = getContext() as NewQuickenActivity
            mQuickModel = ViewModelProvider(activity).get(QuickenModel::class.java)
            tv_software.text = "${mQuickModel?.appList?.value?.size ?: 0}款"
        }
        appDatas = mQuickModel?.appList?.value
        if (appDatas == null) {
            return
        }
        tv_software.text = (appDatas?.size ?: 0).toString()

        // One icon cycle per two apps: with 7 apps huaDongCount is 3, so a cycle lasts 4000/3 =
        // 1333 ms and each icon plays 4 cycles; fewer than 2 apps skips the icons and the counter.
        val huaDongCount = ((appDatas?.size ?: 0)/2)
        if (huaDongCount == 0) {
            return
        }
        val duration = 4000/huaDongCount
        startIconAnimation(iv_boost_app_icon,duration.toLong(),100L,huaDongCount)

        // Starts 400 ms after the first icon, so the two icons fly up staggered.
        startIconAnimation(iv_boost_app_icon2,duration.toLong(),500L,huaDongCount)

        animateSoftwareCount(4000L,(appDatas?.size ?: 0))
    }

    fun reset() {
    }

}
