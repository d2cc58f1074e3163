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
}
