// Stand-in for the GroMore mediation SDK's banner event listener (com.bytedance.msdk.api.banner.TTAdBannerListener).
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdShow();
}
