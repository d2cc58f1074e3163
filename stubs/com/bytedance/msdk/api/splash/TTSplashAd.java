// Stand-in for the GroMore mediation SDK's splash ad (com.bytedance.msdk.api.splash.TTSplashAd): nothing is fetched; a
// load answers the callback on the main looper with a placeholder splash (a view showing the word "Ad"); showing it in
// a container reports it shown, and a tap on it reports a click and then a dismiss.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * timeoutMs is ignored, and onAdLoadTimeout and onSplashAdLoadFail are never called.
     */
    public void loadAd(AdSlot adSlot, final TTSplashAdLoadCallback callback, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSplashAdLoadSuccess();
                }
            }
        });
    }

    /**
     * No countdown runs, so onAdSkip is never called; the splash stays until tapped, and the tap
     * then reports a dismiss.
     */
    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdDismiss();
                }
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        listener = null;
    }
}
