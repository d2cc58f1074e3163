// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory (the maker's ad SDK, not served): makes
// the ad sources of the ad network modules packed with the app.
package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * Makes the source of an ad network from the network module packed with the app. No ad network module is packed
 * here, so there is no source to make.
 */
public final class AdComponentLoaderFactory {

    private AdComponentLoaderFactory() {
    }

    /** The source of the named network, or null when its module is not packed (always, here). */
    public static AdSource tryCreateAdSource(String sourceKey) {
        return null;
    }

    /** The loader of the source's network module for the config item, or null when its module is not packed (always, here). */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        return null;
    }
}
