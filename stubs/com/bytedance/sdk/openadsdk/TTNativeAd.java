// Stand-in for the CSJ ad SDK's self-rendered native ad (com.bytedance.sdk.openadsdk.TTNativeAd): the ad's data and its
// view registration; nothing here makes one (no feed load is called).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    TTImage getIcon();

    String getTitle();

    String getDescription();

    String getButtonText();

    List<TTImage> getImageList();

    String getSource();

    int getInteractionType();

    View getAdView();

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
