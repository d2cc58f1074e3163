// Stand-in for com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD (Tencent GDT ad SDK, not served): an express reward
// video ad of one placement, with the server-side reward verification it is given. Nothing is fetched.
package com.qq.e.ads.rewardvideo2;

import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

/** GDT express reward video ad of one placement. */
public class ExpressRewardVideoAD {

    private final ExpressRewardVideoAdListener listener;
    private ServerSideVerificationOptions options;

    /**
     * The placement id is ignored and nothing loads or shows, unlike GDT.
     */
    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }
}
