// Stand-in for com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto (the maker's ad SDK, not served):
// the plan of the SDK's own (zhike) ad as the server gives it.
package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/**
 * The plan of one of the SDK's own ads (read from the server's JSON).
 */
public class AdPlanDto {
}
