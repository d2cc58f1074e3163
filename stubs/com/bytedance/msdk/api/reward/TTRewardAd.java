// Stand-in for the GroMore mediation SDK's reward video ad (com.bytedance.msdk.api.reward.TTRewardAd): nothing is
// fetched; a load answers the callback on the main looper (loaded, then cached) with a placeholder ad, and a show
// reports it shown.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final String adUnitId;

    public TTRewardAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    /**
     * No video plays: onRewardVerify, onVideoComplete and onRewardedAdClosed never follow, so no
     * reward is ever handed over.
     */
    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (listener != null) {
            listener.onRewardedAdShow();
        }
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
    }
}
