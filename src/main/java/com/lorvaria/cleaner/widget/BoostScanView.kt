/*
 * Runs a boost scanning sequence. startScan plays a Lottie scan animation alongside two spinning
 * images. When the second spin ends, the view writes a random memory percentage, shows the app
 * count, hides both spinners and calls the caller's completion lambda. The app count comes from
 * the QuickenModel scoped to the hosting NewQuickenActivity, so it only appears inside that
 * activity. A registered ScanCallBack receives the software TextView at that point, and a separate
 * helper slides two rows to the left.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import unnamed.StringLookup
import kotlin.random.Random

class BoostScanView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_boost_scan_layout, this, true)
    }
    /**
     * The hook receives the software TextView before this view refreshes its text and makes it
     * visible, so a non-empty model count can replace text set by the host.
     */
    interface ScanCallBack{
        fun onTextReady(textView: TextView)
    }

    private var callBack:ScanCallBack? = null

    fun setCallBack(callBack: ScanCallBack?) {
        this.callBack = callBack
    }

    // Shows how many apps the host activity's QuickenModel has listed
    private fun updateSoftwareCount() {
        // ViewModelProvider keyed on the activity returns the activity-scoped instance, so this
        // reads the list the activity fills. The text changes only when that list is non-null and
        // non-empty, and otherwise the layout's text stays. For example, 7 apps shows "7款".
        if(context != null && context is NewQuickenActivity){
            val quickModel = ViewModelProvider(context as NewQuickenActivity).get(QuickenModel::class.java)
            if(quickModel.appList.value != null && (quickModel.appList.value?.size ?:0) > 0){
                (findViewById(R.id.tv_software)as TextView).text = "${quickModel.appList.value?.size }款"
            }

        }
    }

    /**
     * Forwards only the end event to the lambda; other events are ignored.
     */
    class BoostEndListener(val callback: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {
        }

        override fun onAnimationEnd(p0: Animator?) {
            callback()
        }

        override fun onAnimationCancel(p0: Animator?) {
        }

        override fun onAnimationStart(p0: Animator?) {
        }
    }

    /**
     * Each animator is built lazily on first access, after inflation, and runs from 0 to 360.
     */
    val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_rotation), StringLookup.decodeText(""), 0F, 360F)
    }
    val rotationAnimator2: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_rotation2), StringLookup.decodeText(""), 0F, 360F)
    }
    /**
     * Start and end values are captured on first access, going from the row's current translationX
     * to minus its width. If this runs before layout, the width is still 0. Both slide animators
     * take these values from ll_memory_acceleration.
     */
    val translationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_memory_acceleration), StringLookup.decodeText(""), findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX, -findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat())
    }
    val translationAnimator2: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_software_acceleration), StringLookup.decodeText(""), findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX, -findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat())
    }

    /**
     * The first row starts after 250 ms and the second after 500 ms, each lasting 500 ms. The
     * callback therefore fires about 1000 ms after the call, when the second slide ends.
     */
    private fun playTranslationAnimations(callback: () -> Unit) {
        translationAnimator.duration = 500
        translationAnimator2.duration = 500
        translationAnimator.startDelay = 250
        translationAnimator.start()
        translationAnimator2.startDelay = 500
        translationAnimator2.start()
        translationAnimator2.addListener(BoostEndListener(callback))
    }

    fun startScan(onFinished: () -> Unit) {
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).playAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).addAnimatorListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
                // Each Lottie loop refreshes the count, so the count appears as soon as the model
                // holds apps.
                updateSoftwareCount()
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        // A repeatCount of 4 means five passes of 1000 ms, so each spin runs about 5 seconds.
        rotationAnimator.repeatCount = 4
        rotationAnimator.duration = 1000
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.start()
        rotationAnimator2.repeatMode = ValueAnimator.RESTART
        rotationAnimator2.repeatCount = 4
        rotationAnimator2.duration = 1000
        rotationAnimator2.start()
        rotationAnimator2.interpolator = LinearInterpolator()
        // Completion depends only on the second spin and not on the Lottie animation, so
        // onFinished runs about 5 seconds after startScan.
        rotationAnimator2.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(p0: Animator?) {
            }

            @SuppressLint("")
            override fun onAnimationEnd(p0: Animator?) {
                callBack?.onTextReady(findViewById<TextView>(R.id.tv_software))
                findViewById<TextView>(
                        R.id.tv_memory_acceleration
                ).text = "${IntRange(10, 18).random(Random.Default)}%"

                findViewById<ImageView>(R.id.iv_rotation).visibility = View.GONE
                updateSoftwareCount()
                (findViewById(R.id.tv_software)as TextView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_rotation2).visibility = View.GONE
                onFinished()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
    }

    open fun onReset() {
    }
}
