/*
 * Wraps a server ad plan as an AdLoadResult, holding the plan in a final field.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * An {@link AdLoadResult} over the ad plan the server answered with.
 */
public class AdPlanAdapter implements AdLoadResult {

    private final AdPlanDto adPlanDto;

    public AdPlanAdapter(AdPlanDto adPlanDto) {
        this.adPlanDto = adPlanDto;
    }
}
