// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRenderFactory (the maker's ad SDK, not served):
// makes the app's own render for a native ad.
package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Makes the app's render for a native ad of the given style, to be put in the given container.
 */
public interface INativeAdRenderFactory {

    INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
}
