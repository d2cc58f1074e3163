// Stand-in for the CSJ ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager): it makes ad loaders; with no ad
// server there is no bidding token (an empty one).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return "";
    }
}
