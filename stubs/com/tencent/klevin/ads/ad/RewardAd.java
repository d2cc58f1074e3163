// Stand-in for com.tencent.klevin.ads.ad.RewardAd (Tencent Klevin ad SDK, not served): a reward ad. Nothing is fetched:
// load() answers the listener on the main looper with a placeholder ad; show() reports it shown.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

/** Klevin reward ad. */
public class RewardAd {

    private RewardAdListener listener;

    private RewardAd() {
    }

    public static void load(RewardAdRequest request, final RewardAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onAdLoaded(new RewardAd());
                }
            }
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdShow is called, so onVideoComplete, onReward and onAdClosed, which Klevin's player
     * sends, never come.
     */
    public void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Result of a load. */
    public interface RewardAdLoadListener {

        void onAdLoaded(RewardAd rewardAd);

        void onAdLoadError(int errorCode, String errorMsg);
    }

    /** Callbacks of a shown reward ad. */
    public interface RewardAdListener {

        void onAdShow();

        void onAdError(int code, String message);

        void onAdClick();

        void onVideoComplete();

        void onAdClosed();

        void onAdSkip();

        void onReward();
    }
}
