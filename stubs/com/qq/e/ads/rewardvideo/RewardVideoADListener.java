// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoADListener (Tencent GDT ad SDK, not served): what a reward video
// reports.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Callbacks of a GDT reward video ad. */
public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
