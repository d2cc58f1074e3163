// Stand-in for com.xmiles.sceneadsdk.baiducore.adloaders.BaiduLoader5 (the Baidu part of the maker's ad SDK, not
// served): a load answers the loader's listener with a plain placeholder ad, as {@link BaiduLoader2} does.
package com.xmiles.sceneadsdk.baiducore.adloaders;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/** A Baidu ad loader whose ad is a placeholder. */
public class BaiduLoader5 extends BaiduLoader2 {

    public BaiduLoader5(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }
}
