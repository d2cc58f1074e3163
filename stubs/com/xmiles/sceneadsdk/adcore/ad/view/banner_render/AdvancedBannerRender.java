// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender (the maker's ad SDK, not
// served): shows a native ad's picture part in a container.
package com.xmiles.sceneadsdk.adcore.ad.view.banner_render;

import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Shows the picture part of a native ad in its container. The placeholder ads have no picture, so the container is
 * only emptied of an earlier ad's views.
 */
public class AdvancedBannerRender {

    private final ViewGroup bannerContainer;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void render(NativeAd<?> nativeAd) {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }
}
