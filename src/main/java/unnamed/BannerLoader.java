/*
 * Loader for banner ads built on the shared loader base class. It passes its constructor arguments
 * through unchanged, reports itself as a banner source, and shows the ad by rendering a native
 * view from the base class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.mustangcore.adloaders.BaseMustangLoader;

/**
 * Banner广告
 */
public class BannerLoader extends BaseMustangLoader {

    public BannerLoader(Context context, AdSource AdSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adPositionChooseParams, String sdkClassName) {
        super(context, AdSource, positionConfigItem, adListener, adPositionChooseParams, sdkClassName);
    }

    @Override
    public void doShow(Activity activity) {
        // The activity argument is not used here; display goes entirely through the base class's
        // native view rendering.
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

}
