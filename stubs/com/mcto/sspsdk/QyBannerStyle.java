// Stand-in for com.mcto.sspsdk.QyBannerStyle (iQiyi ad SDK, not served): the layout style of a banner slot.
package com.mcto.sspsdk;

/** Layout style of a banner slot. */
public enum QyBannerStyle {
    QYBANNER_FULL
}
