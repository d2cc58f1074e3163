/*
 * Shows a centered exit dialog, fills it through showContent, shows a banner ad in fl_ad and
 * preloads a full-screen exit ad. The first back press shows a toast and records the time. A
 * second press within 5000 ms shows the exit ad if it has loaded, or requests it if not. Closing
 * that ad dismisses the dialog and starts an intent. adLoaded and adRequesting are shared by the
 * key listener, loadQuitAd and the ad callbacks, so only one exit-ad request runs at a time.
 */
package com.lorvaria.cleaner.module.home.dialog

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.view.RippleButtonView
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.BaseDialog
import unnamed.Callback2
import unnamed.DebugLog
import unnamed.EventTracker2
import unnamed.KotlinUnit
import unnamed.PreferenceStore
import unnamed.StringLookup

class QuitShowDialog(val activity: FragmentActivity?) : BaseDialog(activity) {

    private var adLoaded = false //推出广告是否加载 true：加载完成；false：在加载中或者没有加载
    private var adRequesting = false //是否在请求退出广告，true：正在请求；false：未在请求
    private val logTag = StringLookup.decodeText("") //日志tag
    private var bannerAdWorker: AdWorker? = null
    private var quitAdWorker: AdWorker? = null//退出广告worker
    //弹出退出toast的时间
    private var lastToastTime: Long = 0

    /**
     * Stays -1 until showContent sets it. reportAction ignores values outside 1–5, so closing the
     * dialog before showContent tracks nothing.
     */
    private var actionType = -1
    init {
        setContentView(R.layout.dialog_quit_show_layout)
        // The close icon reports with the current actionType and then dismisses, without going
        // through the exit ad.
        findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
            reportAction(actionType)
            dismiss()
        }
        // The banner container starts hidden and only becomes visible when the banner ad reports
        // loaded.
        findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
    }
    /**
     * Centers the dialog at full width and blocks cancelling by an outside touch. It also takes
     * over the back key, so back never closes the dialog directly.
     */
    override fun configureWindow() {
        window?.let { context ->
            val attributes: WindowManager.LayoutParams? = context.attributes
            attributes?.gravity = Gravity.CENTER
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes?.let {
                context.attributes = it
            }
        }
        setCanceledOnTouchOutside(false)

        this.setOnKeyListener { dialog, keyCode, event ->
            //监听返回
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        //时间间隔小于5s，加载，且显示广告
                        if (System.currentTimeMillis() - lastToastTime < 5000) {
                            if (adLoaded) {
                                activity?.let {
                                    this.quitAdWorker?.show(it)
                                }
                                //广告加载完成直接弹出广告
                            } else {
                                //进行广告的请求
                                loadQuitAd()
                            }
                        } else {
                            ToastUtils.showShort(StringLookup.decodeText(""))
                            lastToastTime = System.currentTimeMillis()
                        }
                        // Consumes every back key-down. Other keys and all non-down actions return
                        // false and are handled normally.
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }

    /**
     * Null or empty arguments leave the layout's own icon and text. The action button only gets
     * its click listener when buttonText is non-empty. The method also starts the banner load and,
     * unless an exit ad is already loaded, preloads one.
     */
    fun showContent(
        type: Int,
        iconRes: Int?,
        title: String?,
        content: String?,
        buttonText: String?,
        onButtonClick: Callback2<KotlinUnit>,
    ) {
        this.actionType = type
        if (iconRes != null && findViewById<ImageView?>(R.id.iv_ic) != null) {
            findViewById<ImageView>(R.id.iv_ic).setImageResource(iconRes)
        }
        if (!TextUtils.isEmpty(title) && findViewById<TextView?>(R.id.tv_title) != null) {
            findViewById<TextView>(R.id.tv_title).text = title.toString()
        }
        if (!TextUtils.isEmpty(content) && findViewById<TextView?>(R.id.tv_content) != null) {
            findViewById<TextView>(R.id.tv_content).text = content.toString()
        }
        if (!TextUtils.isEmpty(buttonText) && findViewById<RippleButtonView?>(R.id.tv_bt) != null) {
            findViewById<RippleButtonView?>(R.id.tv_bt)?.tvBtn?.text = buttonText.toString()
            findViewById<RippleButtonView?>(R.id.tv_bt)?.setOnClickListener {
                onButtonClick.invoke()
                reportAction(type)
                dismiss()
            }
        }
        //底部按钮执行动画
        findViewById<RippleButtonView>(R.id.tv_bt).prepareAnimation()
        findViewById<RippleButtonView>(R.id.tv_bt).startAnimation()
        // The banner needs an Activity; with a null activity it is skipped.
        activity?.let {
            loadDeepCleanResultFlowAd(it)
        }

        // Preloading here lets a later double back press show the exit ad at once instead of
        // starting a request then.
        if (!adLoaded) {
            loadQuitAd()
        }
    }
    /**
     * Maps types 1–5 to tracked events. Any other value, including the default -1, sends nothing.
     */
    private fun reportAction(type: Int) {
        when (type) {
            1 -> EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""))
            2 -> EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""))
            3 -> EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""))
            4 -> EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""))
            5 -> EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""))
        }
    }
    /**
     * 关闭弹窗并启动跳转
     */
    private fun finishQuit() {
        // Dismisses only while the host activity is alive. The intent is still started when the
        // activity is finishing, and skipped only when activity is null.
        if (activity?.isFinishing == false && !activity.isDestroyed) {
            this.dismiss()
        }
        val intent = Intent(StringLookup.decodeText(""))
        intent.addCategory(StringLookup.decodeText(""))
        activity?.startActivity(intent)
    }

    /**
     * Skipped when PreferenceStore reports the user as ad-free. The worker is created once and
     * reused, so repeated showContent calls reload into the same container.
     */
    private fun loadDeepCleanResultFlowAd(activity: Activity){
        if(findViewById<FrameLayout?>(R.id.fl_ad) == null){
            return
        }
        val containerView: FrameLayout? =findViewById(R.id.fl_ad)
        if (!PreferenceStore.isAdFree(activity) && containerView != null) {
            if (bannerAdWorker == null) {
                val request = SceneAdRequest(StringLookup.decodeText(""))
                val workerParams = AdWorkerParams().apply {
                    this.bannerContainer = containerView
                }
                val adListener = object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The container is revealed only once an ad is ready, then the ad is shown
                        // inside it.
                        containerView.visibility = View.VISIBLE
                        bannerAdWorker?.show(activity)
                    }
                }
                bannerAdWorker = AdWorker(activity, request, workerParams, adListener)

            }
            bannerAdWorker?.load()
        }
    }


    /**
     * 加载退出广告
     */
    private fun loadQuitAd() {
        // adRequesting is cleared only on close, load failure or show failure. After a successful
        // load it stays true, so further calls return here until the loaded ad is closed or fails
        // to show.
        if (adRequesting) {
            return
        }
        adRequesting = true
        adLoaded = false
        val request = SceneAdRequest(StringLookup.decodeText(""))
        val workerParams = AdWorkerParams()
        if (activity == null) return
        quitAdWorker = AdWorker(
            activity,
            request,
            workerParams,
            object : SimpleAdListener() {
                // After the user closes the exit ad, both flags are reset so a new request is
                // possible, then the dialog is dismissed and the intent is started.
                override fun onAdClosed() {
                    super.onAdClosed()
                    DebugLog.debug(logTag + StringLookup.decodeText(""))
                    adRequesting = false
                    adLoaded = false
                    finishQuit()

                }

                // Clearing both flags lets the next double back press, or the next showContent,
                // retry the request.
                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    DebugLog.debug(logTag + StringLookup.decodeText("") + msg)

                    adRequesting = false
                    adLoaded = false
                }

                // Only adLoaded is set. adRequesting stays true, so no duplicate request starts
                // while the ad waits for a back press.
                override fun onAdLoaded() {
                    DebugLog.debug(logTag + StringLookup.decodeText(""))
                    adLoaded = true
                }

                // Both show-failure overloads reset the flags, so a later back press requests a
                // fresh ad.
                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    DebugLog.debug(logTag + StringLookup.decodeText(""))
                    adRequesting = false
                    adLoaded = false
                }

                override fun onAdShowed() {
                    DebugLog.debug(logTag + StringLookup.decodeText(""))
                    super.onAdShowed()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    DebugLog.debug(logTag + StringLookup.decodeText(""))
                    super.onAdShowFailed(errorInfo)
                    DebugLog.debug(
                        logTag + StringLookup.decodeText("") + errorInfo?.message
                    )
                    adRequesting = false
                    adLoaded = false

                }
            }
        )
        // Loading is asynchronous; the outcome arrives only through the listener callbacks above.
        quitAdWorker?.load()
    }

}
