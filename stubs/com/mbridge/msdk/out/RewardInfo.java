// Stand-in for com.mbridge.msdk.out.RewardInfo (Mintegral ad SDK, not served): the reward outcome given when a video
// closes: whether it was watched to the end and the reward alert state.
package com.mbridge.msdk.out;

/** Reward outcome of a closed video ad. */
public class RewardInfo {

    private final boolean completeView;
    private final int rewardAlertStatus;

    public RewardInfo(boolean completeView, int rewardAlertStatus) {
        this.completeView = completeView;
        this.rewardAlertStatus = rewardAlertStatus;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public int getRewardAlertStatus() {
        return rewardAlertStatus;
    }
}
