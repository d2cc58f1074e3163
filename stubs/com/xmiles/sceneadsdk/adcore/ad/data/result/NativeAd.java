// Stand-in for com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd (the maker's ad SDK, not served): the content of a
// native (feed) ad that a render shows.
package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * Content of a native ad: title, description and button text. A network's ad is a subclass that wraps the network's
 * own ad object ({@link #mNativeAdObj}), reads its content from it and registers the ad's views with the network.
 *
 * @param <T> the ad network's own ad object
 */
public class NativeAd<T> {

    /** The network's own ad object. */
    protected T mNativeAdObj;
    /** The listener told about the ad's show and clicks. */
    protected IAdListener mAdListener;
    /** The ad's image urls, filled by a subclass. */
    protected List<String> mImageUrlList;

    private final String title;
    private final String description;
    private final String btnText;
    private boolean showNotified;

    public NativeAd(String title, String description, String btnText) {
        this.title = title;
        this.description = description;
        this.btnText = btnText;
    }

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this(null, null, null);
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    /** Drawable of the network's ad mark; 0 for none. */
    public int getAdTag() {
        return 0;
    }

    public String getSource() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    /** Whether the ad promotes an app to download. */
    public boolean isIsApp() {
        return false;
    }

    /** The network's own rendered view of the ad, if it renders one. */
    public View getAdvancedView() {
        return null;
    }

    /** Registers the ad's container and its click view with the network. */
    public void doRegister(ViewGroup container, View clickView) {
    }

    /** Registers the ad's container and its click views with the network. */
    public void doRegister(ViewGroup container, List<View> clickViews) {
    }

    public void unRegisterView() {
    }

    /** The key of the view tag under which an ad's container keeps the render showing the ad. */
    protected int getRenderTagKey() {
        return R.id.scenead_native_render_tag;
    }

    /** The group in the ad's container that holds the ad mark; null when the container has none. */
    protected ViewGroup getAdTagVG(ViewGroup container) {
        if (container == null) {
            return null;
        }
        View view = container.findViewById(R.id.scenead_native_ad_tag_container);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** Tells the listener, once, that the ad was shown. */
    protected void notifyAdShow() {
        if (!showNotified && mAdListener != null) {
            showNotified = true;
            mAdListener.onAdShowed();
        }
    }

    /** Tells the listener that the ad was clicked. */
    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }
}
