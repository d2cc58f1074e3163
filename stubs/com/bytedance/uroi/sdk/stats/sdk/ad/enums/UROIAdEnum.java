// Stand-in for com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum (ByteDance UROI ad statistics SDK, not served):
// the values an ad event is described with.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Values that describe an ad event for the UROI statistics.
 */
public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    /** What happened to the ad. */
    public enum Operate {
        ad_show, ad_click
    }

    /** The ad network that served the ad. */
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    /** How the ad's price was set. */
    public enum UnionType {
        unknown_price, waterfall_target
    }
}
