// Stand-in for com.xmiles.sceneadsdk.statistics.third_party.DefaultStatistics (the maker's ad SDK, not served): the
// statistics channel used when the app names no third party.
package com.xmiles.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * The channel used when no third-party statistics is configured: it uploads nothing.
 */
public class DefaultStatistics implements IThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventName, JSONObject properties) {
    }
}
