/*
 * Wraps the ad SDK worker so that each ad request is built from a position string and every
 * listener callback goes through a null-safe forwarding proxy. Loading is gated by an app-wide
 * check that can skip the load entirely. Listeners set later are wrapped the same way, replacing
 * the current proxy.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.lorvaria.base.CommonApp;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.ActivityChecker;

public class AutoHandleAdWorker extends AdWorker {

    /**
     * Installs a proxy around a null listener, so all callbacks are accepted and dropped until
     * setAdListener is called with a real listener.
     */
    public AutoHandleAdWorker(Activity activity, String adPosition) {
        super(activity, new SceneAdRequest(adPosition));
        this.setAdListener(null);
    }

    public AutoHandleAdWorker(Activity activity, String adPosition, AdWorkerParams params) {
        super(activity, new SceneAdRequest(adPosition), params);
        this.setAdListener(null);
    }

    /**
     * The raw listener is handed to the parent, then immediately replaced by a proxy wrapping it,
     * so the parent ends up holding the proxy.
     */
    public AutoHandleAdWorker(Activity activity, String adPosition, AdWorkerParams params, IAdListener lis) {
        super(activity, new SceneAdRequest(adPosition), params, lis);
        this.setAdListener(lis);
    }

    @Override
    public void load() {
        // 满足条件时跳过广告加载
        boolean shouldBlockAdLoad = ActivityChecker.shouldBlockAdLoad(CommonApp.getInstance().getApplication());
        // When blocked, super.load() is never reached, so this call starts no load and the caller
        // gets no signal that it was skipped.
        if (shouldBlockAdLoad) {
            return;
        }
        super.load();
    }

    /**
     * Reassigned on every setAdListener call; it always points at the proxy the parent currently
     * holds.
     */
    public ProxyAdListener proxyListener;

    @Override
    public void setAdListener(IAdListener lis) {
        this.proxyListener = new ProxyAdListener(lis);
        super.setAdListener(proxyListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
    }

    /**
     * Forwards each callback to the wrapped listener and silently ignores it when that listener is
     * null, so callers never need their own null checks.
     */
    public static class ProxyAdListener implements IAdListener{
        private final IAdListener iAdListener;

        public ProxyAdListener(IAdListener iAdListener) {
            this.iAdListener = iAdListener;
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null){
                iAdListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (iAdListener != null){
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(@Nullable String s) {
            if (iAdListener != null){
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (iAdListener != null){
                iAdListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null){
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null){
                iAdListener.onAdShowed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null){
                iAdListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (iAdListener != null){
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (iAdListener != null){
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (iAdListener != null){
                iAdListener.onVideoFinish();
            }
        }
    }
}
