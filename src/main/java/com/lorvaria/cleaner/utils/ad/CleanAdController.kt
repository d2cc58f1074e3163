/*
 * Manages three ad slots (splash, reward video and an after-ad), each backed by an
 * AutoHandleAdWorker that loadAds builds once. Each slot keeps a ready flag and a pending flag.
 * The ready flag is set by the worker's load callback and cleared on click, close, failure or
 * finish. The pending flag is set when a show is requested before the ad has loaded, so the load
 * callback shows the ad at once. Each show call installs the caller's listener, which receives
 * every forwarded callback. loadAds must run first; until then the workers are null and show calls
 * do nothing.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity
import android.view.ViewGroup
import com.lorvaria.cleaner.view.AutoHandleAdWorker
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import unnamed.StringLookup

class CleanAdController {

    /**
     * A null worker means the slot is not set up. Every ?. call on it is then skipped without
     * error.
     */
    var splashWorker: AutoHandleAdWorker? = null
    var rewardWorker: AutoHandleAdWorker? = null
    var afterAdWorker: AutoHandleAdWorker? = null

    /**
     * Decides whether a show call displays the ad now or loads it first. It is true only between a
     * load and the next click, close, failure or finish.
     */
    var isSplashReady = false
    var isRewardReady = false
    var isAfterAdReady = false

    /**
     * Set when a show request arrives before the ad is ready, so onAdLoaded displays the ad as
     * soon as loading ends.
     */
    var isSplashPending = false
    var isRewardPending = false
    var isAfterAdPending = false

    /**
     * Each show call replaces these listeners, and callbacks go to whichever listener is current
     * when they fire. While a listener is null, its events are dropped.
     */
    var splashListener: SimpleAdListener? = null
    var rewardListener: SimpleAdListener? = null
    var afterAdListener: SimpleAdListener? = null

    /**
     * Leaves splashWorker set, so a later initSplashAd still sees a worker and does not build a
     * new one.
     */
    fun destroySplashWorker() {
        splashWorker?.destroy()
    }

    /**
     * Nulls the reward and splash references after destroying them, so the next loadAds builds
     * fresh workers for those two slots.
     */
    fun destroyWorkers() {
        rewardWorker?.destroy()
        rewardWorker = null

        splashWorker?.destroy()
        splashWorker = null
    }

    /**
     * The worker is built only if none exists, so repeated loadAds calls reuse it. The splash
     * renders into the given container.
     */
    private fun initSplashAd(activity: Activity, container: ViewGroup, posId: String = StringLookup.decodeText("")) {
        if (splashWorker == null) {
            AdWorkerParams().apply {
                setBannerContainer(container)
                splashWorker = AutoHandleAdWorker(activity, posId, this, object : SimpleAdListener() {
                    override fun onAdClicked() {
                        isSplashReady = false
                        splashListener?.onAdClicked()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        isSplashReady = false
                        splashListener?.onAdClosed()
                        // Closing destroys the worker and empties the container, so no splash
                        // views stay on screen.
                        destroySplashWorker()
                        container.removeAllViews()
                    }

                    override fun onAdFailed(msg: String) {
                        isSplashReady = false
                        splashListener?.onAdFailed(msg)
                    }

                    override fun onAdLoaded() {
                        // If the host activity died while the ad was loading, the ready flag stays
                        // false and neither the listener nor show is called.
                        if (activity.isDestroyed) return
                        isSplashReady = true
                        splashListener?.onAdLoaded()
                        // This show uses the activity captured at init, not the one passed to
                        // showSplashAd. For example, showSplashAd before loading finishes sets
                        // pending and calls load, and this branch then displays the ad.
                        if (isSplashPending) {
                            splashWorker?.show(activity)
                        }
                    }

                    override fun onAdShowFailed() {
                        isSplashReady = false
                        splashListener?.onAdShowFailed()
                    }

                    override fun onVideoFinish() {
                        super.onVideoFinish()
                        isSplashReady = false
                        container.removeAllViews()
                        splashListener?.onVideoFinish()
                    }
                })
            }
        }
    }

    private fun initRewardVideoAd(activity: Activity, posId: String = StringLookup.decodeText("")) {
        if (rewardWorker == null) {
            AdWorkerParams().apply {
                // No banner container is set because the reward video is not placed in a layout
                // container.
                setBannerContainer(null)
                rewardWorker = AutoHandleAdWorker(activity, posId, this, object : SimpleAdListener() {
                    override fun onAdClicked() {
                        isRewardReady = false
                        rewardListener?.onAdClicked()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        isRewardReady = false
                        rewardListener?.onAdClosed()
                    }

                    override fun onAdFailed(msg: String) {
                        isRewardReady = false
                        rewardListener?.onAdFailed(msg)
                    }

                    override fun onAdLoaded() {
                        if (activity.isDestroyed) return
                        isRewardReady = true
                        rewardListener?.onAdLoaded()
                        if (isRewardPending) {
                            rewardWorker?.show(activity)
                        }
                    }

                    override fun onAdShowFailed() {
                        isRewardReady = false
                        rewardListener?.onAdShowFailed()
                    }

                    // Clearing ready here means the next showRewardVideo call goes through load
                    // before anything is shown.
                    override fun onRewardFinish() {
                        super.onRewardFinish()
                        isRewardReady = false
                        rewardListener?.onRewardFinish()
                    }
                })
            }
        }
    }

    private fun initAfterAd(activity: Activity, container: ViewGroup, posId: String = StringLookup.decodeText("")) {
        if (afterAdWorker == null) {
            AdWorkerParams().apply {
                // Uses the same container as the splash. Unlike the splash, closing this ad
                // neither destroys its worker nor clears the container.
                setBannerContainer(container)
                afterAdWorker = AutoHandleAdWorker(activity, posId, this, object : SimpleAdListener() {
                    override fun onAdClicked() {
                        isAfterAdReady = false
                        afterAdListener?.onAdClicked()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        isAfterAdReady = false
                        afterAdListener?.onAdClosed()
                    }

                    override fun onAdFailed(msg: String) {
                        isAfterAdReady = false
                        afterAdListener?.onAdFailed(msg)
                    }

                    override fun onAdLoaded() {
                        if (activity.isDestroyed) return
                        isAfterAdReady = true
                        afterAdListener?.onAdLoaded()
                        if (isAfterAdPending) {
                            afterAdWorker?.show(activity)
                        }
                    }

                    override fun onAdShowFailed() {
                        isAfterAdReady = false
                        afterAdListener?.onAdShowFailed()
                    }

                    override fun onVideoFinish() {
                        super.onVideoFinish()
                        isAfterAdReady = false
                        afterAdListener?.onVideoFinish()
                    }
                })
            }
        }
    }

    /**
     * Only builds the missing workers and calls no load itself; loading starts from a show call
     * when a slot is not ready.
     */
    fun loadAds(activity: Activity, container: ViewGroup) {
        initSplashAd(activity, container)
        initRewardVideoAd(activity)
        initAfterAd(activity, container)
    }

    /**
     * Despite its name, the parameter becomes the splash listener. If the ad is ready it is shown
     * now and pending is cleared; otherwise pending is set and load runs, and onAdLoaded then
     * shows it.
     */
    fun showSplashAd(activity: Activity, rewardListener: SimpleAdListener) {
        splashListener = rewardListener
        if (isSplashReady) {
            isSplashPending = false
            splashWorker?.show(activity)
        } else {
            isSplashPending = true
            splashWorker?.load()
        }
    }

    /**
     * Same ready-or-load flow as the splash, applied to the reward worker and its flags.
     */
    fun showRewardVideo(activity: Activity, rewardListener: SimpleAdListener) {
        this.rewardListener = rewardListener
        if (isRewardReady) {
            isRewardPending = false
            rewardWorker?.show(activity)
        } else {
            isRewardPending = true
            rewardWorker?.load()
        }
    }

    /**
     * Same flow again, this time for the after-ad worker and its flags.
     */
    fun showAfterAd(activity: Activity, rewardListener: SimpleAdListener) {
        this.afterAdListener = rewardListener
        if (isAfterAdReady) {
            isAfterAdPending = false
            afterAdWorker?.show(activity)
        } else {
            isAfterAdPending = true
            afterAdWorker?.load()
        }
    }
}
