// Stand-in for com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler (Mintegral ad SDK, not served).
// Nothing is fetched: load() answers the listener on the main looper with a placeholder ad; show() reports it shown.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

/** Interstitial video ad of a placement and unit. */
public class MBInterstitialVideoHandler {

    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (listener != null) {
            // Only onAdShow is reported, even before load; the SDK also calls onAdClose when the
            // user closes the ad, which never happens here.
            listener.onAdShow(ids);
        }
    }
}
