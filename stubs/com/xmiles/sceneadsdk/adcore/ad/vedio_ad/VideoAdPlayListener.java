// Stand-in for com.xmiles.sceneadsdk.adcore.ad.vedio_ad.VideoAdPlayListener (the maker's ad SDK, not served): hears
// the playback of a video ad.
package com.xmiles.sceneadsdk.adcore.ad.vedio_ad;

/**
 * Told of the playback of a video ad.
 */
public interface VideoAdPlayListener {

    void onVideoAdStartPlay();

    void onProgressUpdate(long currentPostion, long duration);

    void onVideoAdComplete();

    void onVideoError(int code, int msg);

    void onVideoAdContinuePlay();

    void onClickRetry();

    void onVideoLoad();

    void onVideoAdPaused();
}
