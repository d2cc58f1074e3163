// Stand-in for the GroMore mediation SDK's interstitial listener (com.bytedance.msdk.api.interstitial.TTInterstitialAdListener).
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialClosed();

    void onInterstitialAdClick();

    void onInterstitialShow();
}
