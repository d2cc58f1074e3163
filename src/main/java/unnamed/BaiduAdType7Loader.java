/*
 * Loader for ad type 7. Both its load and its show go to DialogPlaceholderAd together with this
 * loader's listener, so these methods make no request to the ad network.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * Baidu's full-screen video ad (the position's ad type 7). Baidu's SDK is not in this build, so the ad is a plain placeholder ({@link DialogPlaceholderAd}).
 */
public class BaiduAdType7Loader extends BaiduAdLoader {

    public BaiduAdType7Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    @Override
    protected void loadAfterInit() {
        // Answers the load through the placeholder instead of requesting an ad, passing the
        // listener so that it hears the result.
        DialogPlaceholderAd.answerLoad(adListener);
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows the placeholder over the given activity and passes the listener so the placeholder
        // can report to it.
        DialogPlaceholderAd.show(activity, adListener);
    }
}
