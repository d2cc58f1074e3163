// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender (the maker's ad SDK, not served): a view
// that shows a native ad.
package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Shows a native ad: the SDK puts {@link #getAdContainer()} where the ad goes and fills its parts with
 * {@link #setNativeDate(NativeAd)}.
 */
public interface INativeAdRender {

    Context getContext();

    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    TextView getAdTitleTV();

    TextView getDesTV();

    TextView getBtnTV();

    View getClickView();

    ImageView getIconIV();

    ImageView getBannerIV();

    ViewGroup getBannerContainer();

    ImageView getAdTagIV();

    View getCloseBtn();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enableDownloadGuide);

    void setWrapHeight(boolean wrapHeight);

    void setNativeDate(NativeAd<?> nativeAd);
}
