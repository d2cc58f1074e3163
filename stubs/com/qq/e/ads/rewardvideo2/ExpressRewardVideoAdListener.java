// Stand-in for com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener (Tencent GDT ad SDK, not served): what an
// express reward video ad tells the app.
package com.qq.e.ads.rewardvideo2;

/** Told of an express reward video ad's events. */
public interface ExpressRewardVideoAdListener {
}
