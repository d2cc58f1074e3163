// Stand-in for com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto (the maker's ad SDK, not served):
// the plan of the SDK's own (zhike) ad as the server gives it.
package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

/**
 * The plan of one of the SDK's own ads (read from the server's JSON).
 */
public class AdPlanDto {

    /** The address of the app the plan downloads; none when the plan has no app. */
    public String downloadUrl;

    /** Whether the plan has an app to download. */
    public boolean effectiveDownload() {
        return !TextUtils.isEmpty(downloadUrl);
    }
}
