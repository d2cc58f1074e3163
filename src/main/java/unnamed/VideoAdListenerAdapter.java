/*
 * Implements every callback of the video ad play listener with an empty body. Subclasses can then
 * override just the events they handle and ignore the rest.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.vedio_ad.VideoAdPlayListener;

/**
 * 视频广告播放监听的空实现
 */
public class VideoAdListenerAdapter implements VideoAdPlayListener {

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onProgressUpdate(long currentPostion, long duration) {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onVideoError(int code, int msg) {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoAdPaused() {

    }

}
