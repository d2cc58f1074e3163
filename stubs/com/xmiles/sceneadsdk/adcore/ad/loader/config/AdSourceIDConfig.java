// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig (the maker's ad SDK, not served): the
// keys of one ad network as the ad config gives them.
package com.xmiles.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of one ad network, read from the ad config (JSON).
 */
public class AdSourceIDConfig {

    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public int bidType;

    /** The keys that are set, in the order app id, app key, app secret. */
    public List<String> toList() {
        List<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) {
            keys.add(appId);
        }
        if (!TextUtils.isEmpty(appKey)) {
            keys.add(appKey);
        }
        if (!TextUtils.isEmpty(appSecret)) {
            keys.add(appSecret);
        }
        return keys;
    }

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform=" + platform + ", bidType=" + bidType + "}";
    }
}
