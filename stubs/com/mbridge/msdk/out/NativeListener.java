// Stand-in for com.mbridge.msdk.out.NativeListener (Mintegral ad SDK, not served): holder of the native ad callbacks.
package com.mbridge.msdk.out;

import java.util.List;

/** Native ad callbacks. */
public class NativeListener {

    /** Callbacks of {@link MBNativeHandler}. */
    public interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onLoggingImpression(int adSourceType);

        void onAdFramesLoaded(List<Frame> frames);
    }
}
