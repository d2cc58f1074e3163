// Stand-in for the GroMore mediation SDK's interstitial ad (com.bytedance.msdk.api.interstitial.TTInterstitialAd):
// nothing is fetched; a load answers the callback on the main looper with a placeholder ad that is then ready, and a
// show reports it shown.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    private final String adUnitId;
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        // Every load succeeds: onInterstitialLoadFail is never called and the adSlot is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (callback != null) {
                    callback.onInterstitialLoad();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing appears on screen and onInterstitialClosed never follows, unlike the SDK's
     * interstitial.
     */
    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onInterstitialShow();
        }
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
