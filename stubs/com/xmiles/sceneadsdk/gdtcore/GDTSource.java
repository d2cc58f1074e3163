// Stand-in for com.xmiles.sceneadsdk.gdtcore.GDTSource (the maker's ad SDK, GDT module; not served): the GDT (Tencent
// ads) network as an ad source. Its start-up keeps the app id from the SDK's params; no network SDK is started.
package com.xmiles.sceneadsdk.gdtcore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/** GDT ad source. */
public class GDTSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return "GDT";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params == null ? null : params.getGdtAppId();
        initSucceed();
    }

    public String getAppId() {
        return appId;
    }
}
