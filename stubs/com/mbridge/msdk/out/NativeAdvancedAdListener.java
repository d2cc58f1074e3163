// Stand-in for com.mbridge.msdk.out.NativeAdvancedAdListener (Mintegral ad SDK, not served).
package com.mbridge.msdk.out;

/** Callbacks of {@link MBNativeAdvancedHandler}. */
public interface NativeAdvancedAdListener {

    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
