// Stand-in for com.bytedance.msdk.api.reward.RewardItem (Pangle GroMore mediation SDK, not served): the reward handed
// over when a reward video is verified.
package com.bytedance.msdk.api.reward;

/** Reward of a verified reward video. */
public interface RewardItem {
}
