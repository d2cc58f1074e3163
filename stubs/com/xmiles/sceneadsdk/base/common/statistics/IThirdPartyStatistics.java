// Stand-in for com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics (the maker's ad SDK, not served): a
// third-party statistics channel that events are uploaded to.
package com.xmiles.sceneadsdk.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * A third-party statistics channel.
 */
public interface IThirdPartyStatistics {

    /** Uploads one event with its properties. */
    void execUpload(Context context, String eventName, JSONObject properties);
}
