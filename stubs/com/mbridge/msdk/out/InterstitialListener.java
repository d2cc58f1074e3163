// Stand-in for com.mbridge.msdk.out.InterstitialListener (Mintegral ad SDK, not served): callbacks of an interstitial ad.
package com.mbridge.msdk.out;

/** Callbacks of {@link MBInterstitialHandler}. */
public interface InterstitialListener {

    void onInterstitialLoadSuccess(MBridgeIds ids);

    void onInterstitialLoadFail(MBridgeIds ids, String errorMsg);

    void onInterstitialAdClick(MBridgeIds ids);

    void onInterstitialShowSuccess(MBridgeIds ids);

    void onInterstitialShowFail(MBridgeIds ids, String errorMsg);

    void onInterstitialClosed(MBridgeIds ids);
}
