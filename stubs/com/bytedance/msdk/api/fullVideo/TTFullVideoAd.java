// Stand-in for the GroMore mediation SDK's full-screen video ad (com.bytedance.msdk.api.fullVideo.TTFullVideoAd): nothing
// is fetched; a load answers the callback on the main looper (loaded, then cached) with a placeholder ad, and a show
// reports it shown.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final String adUnitId;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFullVideoAdLoad();
                    callback.onFullVideoCached();
                }
            }
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (listener != null) {
            listener.onFullVideoAdShow();
        }
    }

    /**
     * Always 0 here, whereas GroMore gives the id of the network that served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
    }
}
