/*
 * Static filter that keeps only those plans of a preload configuration that can be downloaded.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.predownload.PreloadConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad plans to preload out of the server's preload configuration.
 */
public final class AdPlanParser {

    private AdPlanParser() {
    }

    /** The plans of the configuration that name an app to download; an empty list when there are none. */
    public static List<AdPlanTask> parsePlans(PreloadConfig preloadConfig) {
        List<AdPlanTask> plans = new ArrayList<>();
        // A null config or a null plan list yields a new empty list, never null, so callers can
        // iterate without checks.
        if (preloadConfig == null || preloadConfig.plans == null) {
            return plans;
        }
        for (AdPlanTask plan : preloadConfig.plans) {
            // Null entries and plans lacking either the address or the package are skipped; empty
            // strings still pass.
            if (plan != null && plan.getDownloadUrl() != null && plan.getPackageName() != null) {
                plans.add(plan);
            }
        }
        return plans;
    }
}
