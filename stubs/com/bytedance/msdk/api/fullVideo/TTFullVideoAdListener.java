// Stand-in for the GroMore mediation SDK's full-screen video listener (com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener).
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onFullVideoAdShow();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
