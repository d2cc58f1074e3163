/*
 * Keeps one preloaded AdWorker and tracks it with a small state machine, so that a later showAd
 * call can show the ad at once, wait for a load still running, or run the stored callback instead.
 * loadAd builds and loads the worker and sets adState to 0. The listener callbacks then move
 * adState to 1 on load, 2 when a show starts, 3 on load failure and 4 on show failure. showAd
 * picks its branch from adState, and showPending lets onAdLoaded serve a show that was asked for
 * during loading. The callback runs when the ad closes, or when a waiting show can no longer
 * happen.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.module.launchad.StartupView.State
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.ActivityChecker
import unnamed.BehaviorCounter
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.KotlinUnit
import unnamed.StringLookup
import java.lang.ref.WeakReference

object PreAd30006Util {

    /**
     * Created lazily by loadAd and reused while non-null; onAdClosed and destroyAd set it back to
     * null so the next loadAd builds a fresh worker.
     */
    private var adWorker: AdWorker? = null
    private var callback: Callback2<KotlinUnit>? = null
    /**
     * Written by showAd and read and cleared inside listener callbacks, hence volatile; true means
     * a caller is waiting for the current load to finish.
     */
    @Volatile
    private var showPending: Boolean = false
    /**
     * Held weakly so a waiting activity is not kept alive; only showAd's branch for adState 0 sets
     * it, and onAdLoaded falls back to the activity given to loadAd when it is unset or collected.
     */
    private var showActivity: WeakReference<Activity>? = null
    /**
     * When true, loadAd and showAd log and return without touching adState or the worker.
     */
    private var loadBlocked : Boolean = false
    /**
     * Values set in this object: -1 nothing loaded yet, 0 load in progress, 1 loaded, 2 show
     * started, 3 load failed, 4 show failed.
     */
    var adState: Int = -1


    @JvmStatic
    @State
    fun markState() {
        // No-op hook.
    }

    /**
     * Releases the worker but leaves adState unchanged, so a later showAd still branches on the
     * last state set by a callback.
     */
    fun destroyAd() {
        adWorker?.destroy()
        adWorker = null
    }

    fun isLoadBlocked(): Boolean {
        return loadBlocked
    }

    /**
     * Loading goes ahead only when the AB flag is on, loading is not blocked, the activity is
     * non-null, ActivityChecker neither reports it destroyed nor refuses it, and BehaviorCounter
     * allows ads; a null activity returns without logging.
     */
    fun loadAd(activity: Activity?) {
        if (!BehaviorCounter.isAbEnabled()) {
            LogUtils.logd(StringLookup.decodeText(""))
            return
        }
        if (loadBlocked) {
            LogUtils.logd(StringLookup.decodeText(""))
            return
        }
        if (activity != null) {
            if (!ActivityChecker.isActivityDestroyed(activity) && !ActivityChecker.shouldBlockAdLoad(activity)) {
                if (BehaviorCounter.isAdAllowed()) {
                    // Clears the show-on-start flag and marks the load as in progress before the
                    // worker exists, so a showAd made now takes its waiting branch.
                    BehaviorCounter.setShowAdOnStart(false)
                    adState = 0
                    EventTracker2.track(StringLookup.decodeText(""))
                    // An existing worker is kept and not reloaded; in that case only the log in
                    // the else branch runs.
                    if (adWorker == null) {
                        val adWorkerParams = AdWorkerParams().apply {
                            bannerContainer = null
                        }
                        adWorker = AdWorker(
                            activity,
                            SceneAdRequest(StringLookup.decodeText("")),
                            adWorkerParams,
                            object: SimpleAdListener() {
                                override fun onAdLoaded() {
                                    LogUtils.logd("${StringLookup.decodeText("")}${showPending}")
                                    EventTracker2.track(StringLookup.decodeText(""))
                                    adState = 1
                                    // A show asked for during loading is served here, moving the
                                    // state to 2 before the show, as showAd does for state 1.
                                    if (showPending) {
                                        showPending = false
                                        adState = 2
                                        adWorker?.show(showActivity?.get() ?: activity)
                                    }
                                }

                                override fun onAdFailed(message: String) {
                                    super.onAdFailed(message)
                                    LogUtils.logd(StringLookup.decodeText("") + message + ')')
                                    EventTracker2.track(StringLookup.decodeText(""))
                                    adState = 3
                                    // A waiting caller gets the callback at once in place of the
                                    // ad, so it is not left waiting for a show that cannot happen.
                                    if (showPending) {
                                        showPending = false
                                        val param = getCallback()
                                        param?.invoke()
                                    }
                                }

                                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                                    super.onAdShowFailed(errorInfo)
                                    EventTracker2.track(StringLookup.decodeText(""))
                                    LogUtils.logd("${StringLookup.decodeText("")}${errorInfo?.message}${')'}")
                                    adState = 4
                                    if (showPending) {
                                        showPending = false
                                        val param = getCallback()
                                        param?.invoke()
                                    }
                                }

                                override fun onAdShowed() {
                                    LogUtils.logd(StringLookup.decodeText(""))
                                    super.onAdShowed()
                                    EventTracker2.track(StringLookup.decodeText(""))
                                }

                                // Handles the no-argument show-failure event the same way as the
                                // ErrorInfo overload above.
                                override fun onAdShowFailed() {
                                    super.onAdShowFailed()
                                    LogUtils.logd(StringLookup.decodeText(""))
                                    EventTracker2.track(StringLookup.decodeText(""))
                                    adState = 4
                                    if (showPending) {
                                        showPending = false
                                        val param = getCallback()
                                        param?.invoke()
                                    }
                                }

                                override fun onAdClosed() {
                                    LogUtils.logd(StringLookup.decodeText(""))
                                    super.onAdClosed()
                                    EventTracker2.track(StringLookup.decodeText(""))
                                    // Dropping the worker lets the next loadAd build a new one;
                                    // the callback then runs whether or not a show was pending.
                                    adWorker = null
                                    val callback = getCallback()
                                    callback?.invoke()
                                }
                            },
                        )
                        adWorker?.load()
                    } else {
                        LogUtils.logd(StringLookup.decodeText(""))
                    }
                } else {
                    LogUtils.logd(StringLookup.decodeText(""))
                }
            } else {
                LogUtils.logd(StringLookup.decodeText(""))
            }
        }
    }

    fun setCallback(param: Callback2<KotlinUnit>?) {
        callback = param
    }

    fun getCallback(): Callback2<KotlinUnit>? {
        return callback
    }

    fun setLoadBlocked(param: Boolean) {
        loadBlocked = param
    }

    /**
     * Branches on adState: 3 or 4 run the callback directly, 1 shows the loaded ad, 0 waits for
     * the running load, and any other value (-1 before a first load, or 2 after a show) flags a
     * pending show and calls loadAd. Example: a call while adState is 0 stores the activity and
     * sets showPending, and onAdLoaded later shows the ad into that activity.
     */
    fun showAd(activity: Activity?) {
        activity?.let { target ->
            if (!BehaviorCounter.isAbEnabled()) {
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            if (loadBlocked) {
                LogUtils.logd(StringLookup.decodeText(""))
                return
            }
            if (!ActivityChecker.isActivityDestroyed(target) && !ActivityChecker.shouldBlockAdLoad(target)) {
                when {
                    adState == 3 || adState == 4 -> {
                        callback?.invoke()
                    }
                    adState == 1 -> {
                        adState = 2
                        adWorker?.show(activity)
                        LogUtils.logd(StringLookup.decodeText(""))
                    }
                    adState != 0 -> {
                        showPending = true
                        // showActivity is not updated on this path, so onAdLoaded shows into the
                        // target passed to loadAd here, which is the same activity.
                        loadAd(target)
                        LogUtils.logd(StringLookup.decodeText(""))
                    }
                    else -> {
                        showPending = true
                        showActivity = WeakReference(target)
                        LogUtils.logd(StringLookup.decodeText(""))
                    }
                }
            } else {
                LogUtils.logd(StringLookup.decodeText(""))
            }

        }
    }
}
