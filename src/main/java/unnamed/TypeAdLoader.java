/*
 * Every subclass only forwards its constructor arguments, so all the typed loaders behave
 * identically. Loading hands the answer to DialogPlaceholderAd, and showing draws into the banner
 * container from params.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * Base of the loaders of ad sources whose SDK is not part of the app (the {@link AdLoaderFactory} loaders, one per ad
 * type, and the Umeng native loader): a load answers the listener on the main looper with a placeholder ad; showing it
 * puts a view showing the word "Ad" in the banner container (when there is one) and reports it shown.
 */
public abstract class TypeAdLoader extends AdLoader {

    protected TypeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        DialogPlaceholderAd.answerLoad(adListener);
    }

    @Override
    protected void doShow(Activity activity) {
        if (params != null && params.getBannerContainer() != null) {
            // Falls back to the loader's context when no activity is passed, so the view can still
            // be built.
            TextView adView = new TextView(activity != null ? activity : context);
            adView.setText("Ad");
            adView.setGravity(Gravity.CENTER);
            params.getBannerContainer().addView(adView);
        }
        // The shown callback fires whenever a listener exists, even if no container was found to
        // draw into.
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
