// Stand-in for the GroMore mediation SDK's interstitial load callback
// (com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback).
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
