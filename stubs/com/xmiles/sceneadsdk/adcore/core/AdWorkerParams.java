// Stand-in for com.xmiles.sceneadsdk.adcore.core.AdWorkerParams (the maker's ad SDK, not served): where and how an ad
// is to be shown.
package com.xmiles.sceneadsdk.adcore.core;

import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRenderFactory;

/**
 * Options of an {@link AdWorker}: the container a banner, feed or splash ad is put in (null for a full-screen ad),
 * and the factory of the app's own render for native ads.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private INativeAdRenderFactory cusStyleRenderFactory;
    /** The tip shown over a video ad while it plays; none unless the caller gives one. */
    private String videoTips;
    /** Whether a Pangle (TT) splash ad shrinks into a small floating view when it closes. */
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public INativeAdRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(INativeAdRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }
}
