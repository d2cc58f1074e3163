// Stand-in for com.mbridge.msdk.out.MBRewardVideoHandler (Mintegral ad SDK, not served): loads and shows a reward video.
// Nothing is fetched: load() answers the listener on the main looper with a placeholder ad; show() reports it shown.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Reward video ad of a placement and unit. */
public class MBRewardVideoHandler {

    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private int muteState;
    private boolean rewardPlus;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    public void setRewardPlus(boolean rewardPlus) {
        this.rewardPlus = rewardPlus;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public void show(String userId, String extraData) {
        if (listener != null) {
            // Only onAdShow is reported and the user and extra data are ignored; the SDK also
            // calls onAdClose with the reward outcome, which never happens here.
            listener.onAdShow(ids);
        }
    }
}
