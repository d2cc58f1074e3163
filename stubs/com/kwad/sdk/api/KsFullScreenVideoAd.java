// Stand-in for com.kwad.sdk.api.KsFullScreenVideoAd (Kuaishou ad SDK, not served): a placeholder full screen video.
// Showing it plays nothing: it reports the start and the end of the video, then the page's dismissal.
package com.kwad.sdk.api;

import android.app.Activity;

/** Full screen video ad. */
public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;
    private int bidEcpm;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        // Always 0 in this stub, unlike the SDK, where getECPM gives the price of the ad that was
        // loaded.
        return 0;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }
    }

    /** Events of a full screen video ad. */
    public interface FullScreenVideoAdInteractionListener {

        void onPageDismiss();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
