// Stand-in for com.tencent.klevin.ads.ad.RewardAdRequest (Tencent Klevin ad SDK, not served): the request of a reward
// ad: placement id, ad count, mute and reward trigger.
package com.tencent.klevin.ads.ad;

/** Request of a Klevin reward ad. */
public class RewardAdRequest {

    /**
     * Nothing in this stub reads these fields, because RewardAd.load ignores the request.
     */
    private final long posId;
    private final int adCount;
    private final boolean autoMute;
    private final int rewardTrigger;

    private RewardAdRequest(Builder builder) {
        this.posId = builder.posId;
        this.adCount = builder.adCount;
        this.autoMute = builder.autoMute;
        this.rewardTrigger = builder.rewardTrigger;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;
        private boolean autoMute;
        private int rewardTrigger;

        public Builder autoMute(boolean autoMute) {
            this.autoMute = autoMute;
            return this;
        }

        public Builder setRewardTrigger(int seconds) {
            this.rewardTrigger = seconds;
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
