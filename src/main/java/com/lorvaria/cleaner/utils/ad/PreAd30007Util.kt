/*
 * Preloads one AdWorker and shows it on request, matching a load that may still be running with a
 * show request that may come first. widgetReady marks a finished load and loadInProgress a running
 * one. isShowRequested and showActivity record a show asked for before the load ended, and
 * onAdLoaded then serves it. The failure and close callbacks drop the worker, clear the flags and
 * call postWidgetCheck, which can run the stored callback on the main thread while a stored count
 * stays below 3.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity
import android.content.Context
import com.lorvaria.base.utils.LogUtils
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.ActivityChecker
import unnamed.BehaviorCounter
import unnamed.Callback2
import unnamed.KotlinUnit
import unnamed.MainHandler
import unnamed.StringLookup
import java.lang.ref.WeakReference

object PreAd30007Util {

    /**
     * At most one worker exists at a time; loadAd creates it only when null, and load failure,
     * show failure and close set it back to null.
     */
    private var adWorker: AdWorker? = null
    private var widgetReady: Boolean = false
    /**
     * Set by showAd and read in onAdLoaded, possibly from another thread, hence volatile.
     */
    @Volatile
    private var isShowRequested: Boolean = false
    private var showActivity: WeakReference<Activity>? = null
    /**
     * Set by loadAd and cleared by each listener callback; showAd checks it so it does not start a
     * second load while one is running.
     */
    private var loadInProgress: Boolean = false
    private var callback: Callback2<KotlinUnit>? = null


    /**
     * Returns without loading when the AB flag is on (also clearing the widget-pending flag) or
     * when ActivityChecker refuses the context. isShowWidget is captured by the listener built
     * here, so the value from the call that created the worker is the one the failure callbacks
     * pass on.
     */
    fun loadAd(context: Context?, isShowWidget: Boolean) {
        val value = context
        value?.let { target ->
            if (BehaviorCounter.isAbEnabled()) {
                BehaviorCounter.setWidgetPending(false)
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            if (ActivityChecker.isActivityDestroyed(target) || ActivityChecker.shouldBlockAdLoad(target)) {
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            loadInProgress = true
            if (adWorker == null) {
                val adWorkerParams = AdWorkerParams().apply {
                    bannerContainer = null
                }
                adWorker = AdWorker(
                    target,
                    SceneAdRequest(StringLookup.decodeText("")),
                    adWorkerParams,
                    object: SimpleAdListener() {
                        override fun onAdLoaded() {
                            widgetReady = true
                            loadInProgress = false
                            val asker = showActivity?.get()
                            // Shows only if a request was recorded and its activity is still
                            // alive; otherwise the loaded ad waits for showAd, which will find
                            // widgetReady true.
                            val value = isShowRequested && asker != null
                            LogUtils.logd("${StringLookup.decodeText("")}${value}")
                            if (value) {
                                adWorker?.show(asker)
                            }
                        }

                        override fun onAdFailed(message: String) {
                            super.onAdFailed(message)
                            adWorker = null
                            reset()
                            loadInProgress = false
                            LogUtils.logd(StringLookup.decodeText(""))
                            postWidgetCheck(isShowWidget)
                        }

                        override fun onAdShowFailed(errorInfo: ErrorInfo) {
                            super.onAdShowFailed(errorInfo)
                            LogUtils.logd("${StringLookup.decodeText("")}${errorInfo.message}")
                            adWorker = null
                            reset()
                            loadInProgress = false
                            postWidgetCheck(isShowWidget)
                        }

                        override fun onAdShowed() {
                            super.onAdShowed()
                            LogUtils.logd(StringLookup.decodeText(""))
                            reset()
                            loadInProgress = false
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            LogUtils.logd(StringLookup.decodeText(""))
                            adWorker = null
                            reset()
                            loadInProgress = false
                            // A close always passes true, so it counts toward the widget check
                            // whatever isShowWidget was captured at load time.
                            postWidgetCheck(true)
                        }
                    },
                )
                LogUtils.logd(StringLookup.decodeText(""))
                adWorker?.load()
                return
            }
            // An existing worker is not reloaded; loadInProgress set above stays true until one of
            // that worker's callbacks clears it.
            LogUtils.logd(StringLookup.decodeText(""))
            return
        }
    }

    /**
     * Posts to the main thread; while the stored count is below 3 and isShowWidget is true, it
     * increments the count and runs the callback. Example: count 2 becomes 3 and the callback
     * runs, and at 3 nothing happens unless something else lowers the count.
     */
    private fun postWidgetCheck(isShowWidget: Boolean) {
        MainHandler.runOnMainThread {
            var widgetCount = BehaviorCounter.getWidgetCount()
            if (widgetCount < 3 && isShowWidget) {
                widgetCount++
                BehaviorCounter.setWidgetCount(widgetCount)
                val hz = getCallback()
                hz?.invoke()
            }
        }
    }

    /**
     * Clears readiness and any pending show request; each caller clears loadInProgress separately.
     */
    private fun reset() {
        widgetReady = false
        isShowRequested = false
    }

    fun destroyAd() {
        adWorker?.destroy()
        adWorker = null
    }

    fun getCallback(): Callback2<KotlinUnit>? {
        return callback
    }

    fun setCallback(param: Callback2<KotlinUnit>?) {
        callback = param
    }

    /**
     * Requires the AB flag off, ads allowed, and an activity that ActivityChecker neither reports
     * destroyed nor refuses; each refusal logs and returns, and the first two also clear a
     * BehaviorCounter flag. After that it shows a ready ad, starts a load with isShowWidget true,
     * or only records the request when a load is already running.
     */
    fun showAd(activity: Activity?) {
        activity?.let { target ->
            if (BehaviorCounter.isAbEnabled()) {
                BehaviorCounter.setWidgetPending(false)
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            if (!BehaviorCounter.isAdAllowed()) {
                BehaviorCounter.setShowAdOnStart(false)
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            if (ActivityChecker.isActivityDestroyed(target) || ActivityChecker.shouldBlockAdLoad(target)) {
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            BehaviorCounter.setShowAdOnStart(false)
            showActivity = WeakReference(target)
            if (widgetReady) {
                // The request is cleared before showing directly, since no pending load is needed
                // to serve it.
                isShowRequested = false
                adWorker?.show(activity)
                LogUtils.logd(StringLookup.decodeText(""))
            } else if (!widgetReady && !loadInProgress) {
                isShowRequested = true
                // isShowRequested is set before loadAd so that onAdLoaded, which reads it, shows
                // into the activity stored just above.
                loadAd(activity, true)
                LogUtils.logd(StringLookup.decodeText(""))
            } else {
                isShowRequested = true
                LogUtils.logd(StringLookup.decodeText(""))
            }
            return
        }
    }
}
