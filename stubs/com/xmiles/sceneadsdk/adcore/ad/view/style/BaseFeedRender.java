// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.style.BaseFeedRender (the maker's ad SDK, not served): base of the
// app's renders for feed (native) ads.
package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * Base of a feed-ad render: it inflates the subclass's layout ({@link #getAdContainerLayout()}) as
 * {@link #mAdContainer}, and fills the subclass's title, description and button views and picture part with the ad.
 */
public abstract class BaseFeedRender implements INativeAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private AdvancedBannerRender bannerRender;

    public BaseFeedRender(Context context, ViewGroup bannerContainer) {
        mContext = context;
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), bannerContainer, false);
        initBannerRender();
    }

    /** Sets up the picture part; subclasses set their own with {@link #setBannerRender}. */
    public void initBannerRender() {
    }

    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getAdContainer() {
        return (T) mAdContainer;
    }

    @Override
    public ImageView getIconIV() {
        return null;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
    }

    /** Whether the picture part takes the height of its content (true) or of its container. */
    @Override
    public void setWrapHeight(boolean wrapHeight) {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null && bannerContainer.getLayoutParams() != null) {
            bannerContainer.getLayoutParams().height = wrapHeight
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        if (bannerRender != null) {
            bannerRender.render(nativeAd);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
