// Stand-in for com.mbridge.msdk.out.MBInterstitialHandler (Mintegral ad SDK, not served): loads and shows an interstitial.
// Nothing is fetched: a preload answers the listener on the main looper with a placeholder ad; show() reports it shown.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

/** Interstitial ad of a placement given in the property map. */
public class MBInterstitialHandler {

    private final MBridgeIds ids;
    private InterstitialListener listener;
    private boolean loaded;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        Object placement = properties.get(MBridgeConstans.PLACEMENT_ID);
        ids = new MBridgeIds(placement == null ? null : placement.toString(), null);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onInterstitialLoadSuccess(ids);
                }
            }
        });
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (loaded) {
            // Only the show is reported; the SDK also calls onInterstitialClosed when the user
            // closes the ad, which never happens here.
            listener.onInterstitialShowSuccess(ids);
        } else {
            listener.onInterstitialShowFail(ids, "not loaded");
        }
    }
}
