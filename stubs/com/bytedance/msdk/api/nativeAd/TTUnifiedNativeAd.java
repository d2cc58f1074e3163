// Stand-in for the GroMore mediation SDK's native ad loader (com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd):
// nothing is fetched; a load answers the callback on the main looper with one placeholder native ad.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.Collections;

public class TTUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        // Always exactly one ad, whatever the adSlot asks for, and onAdLoadedFial is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // a list the caller may clear, as the SDK's is
                    callback.onAdLoaded(new ArrayList<>(Collections.singletonList(new TTNativeAd(context, adUnitId))));
                }
            }
        });
    }
}
