/*
 * Base for ad loaders that need an Activity. The constructor takes the activity from the given
 * context, or from the top activity when that fails. Caching is allowed only when one of the two
 * lookups found an activity, and preloading is always refused.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public abstract class AdLoaderBase extends AdLoader {

    /**
     * Set once in the constructor. It stays null when neither the context lookup nor the
     * top-activity lookup gives an activity, and isSupportCache then reports false.
     */
    public Activity activity;

    public AdLoaderBase(Context context,
                        AdSource adSource,
                        PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener listener,
                        AdWorkerParams params,
                        String requestInfo) {
        super(context, adSource, positionConfigItem, listener, params, requestInfo);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            // 部分情况下，通过context无法获取当前Activity，则获取最上层的Activity
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return false;
    }
}
