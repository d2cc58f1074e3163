// Stand-in for com.qq.e.ads.interstitial2.UnifiedInterstitialAD (Tencent GDT ad SDK, not served): a full-screen
// interstitial ad. Nothing is fetched: loadFullScreenAD() answers the listener on the main looper with a placeholder ad;
// showFullScreenAD() reports it opened and exposed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** GDT interstitial ad of one placement. */
public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> loadParams, String token) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceive();
                    listener.onVideoCached();
                }
            }
        });
    }

    /**
     * Nothing appears on screen and the media listener is never called, unlike GDT, which opens
     * the interstitial over the activity.
     */
    public void showFullScreenAD(Activity activity) {
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        mediaListener = null;
    }
}
