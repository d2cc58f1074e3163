// Stand-in for com.mbridge.msdk.out.Frame (Mintegral ad SDK, not served): a frame of several campaigns, passed to
// NativeListener.NativeAdListener#onAdFramesLoaded (which the app leaves empty).
package com.mbridge.msdk.out;

/** A frame of native ads. */
public class Frame {
}
