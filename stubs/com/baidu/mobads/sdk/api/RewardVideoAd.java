// Stand-in for com.baidu.mobads.sdk.api.RewardVideoAd (Baidu ad SDK, not served): a reward video ad. Nothing is fetched:
// load() answers the listener on the main looper with a placeholder ad; show() reports it shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Baidu reward video ad of one placement. */
public class RewardVideoAd {

    private final RewardVideoAdListener listener;
    private int downloadAppConfirmPolicy;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Always empty in this stub, whereas the Baidu SDK gives the loaded ad's eCPM level for
     * bidding.
     */
    public String getECPMLevel() {
        return "";
    }

    /**
     * Does nothing here, whereas the SDK reports the bidding result.
     */
    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason) {
    }

    /** Callbacks of a Baidu reward video ad. */
    public interface RewardVideoAdListener {

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();

        void onRewardVerify(boolean verified);
    }
}
