/*
 * Loads and shows a Sigmob splash ad. loadAfterInit needs the activity held by the base loader; it
 * builds a request whose fetch delay comes from the statistics bean and only loads the ad,
 * forwarding SDK callbacks to adListener. doShow later shows the loaded ad into the banner
 * container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * Sigmob SDK 开屏广告
 *
 */
public class SplashAdWorker2 extends ActivityAdLoader2 {

    /**
     * Set in loadAfterInit; doShow uses it only once it is ready.
     */
    private WindSplashAD splashAd;

    public SplashAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // If the ad is missing or not ready, doShow does nothing and reports no failure.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    public void loadAfterInit() {
        // Without an activity no splash ad can be built, so the worker falls back at once.
        if (activity == null) {
            String msg = StringLookup.decodeText("");
            LogUtils.logi(AD_LOG_TAG, msg);
            // Here loadNext runs before the failure is recorded, the reverse of the feed worker's
            // order.
            loadNext();
            loadFailStat(msg);
            // The toast shows only in debug builds of the SDK parameters and includes the scene ad
            // id.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringLookup.decodeText("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        WindSplashAdRequest request = new WindSplashAdRequest(positionId, null, null);
        request.setDisableAutoHideAd(false);
        // The best-waiting value is divided by 1000 as a long, then cast, so fractions are
        // dropped: 3500 gives 3.
        request.setFetchDelay((int) (getStatisticsAdBean().getStratifyBestWaiting() / 1000L));

        splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String s) {
                String msg = StringLookup.decodeText("");
                if (error != null) {
                    // With an error present, its code and text replace the default message.
                    msg = error.getErrorCode() + StringLookup.decodeText("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + msg);
                loadNext();
                loadFailStat(msg);
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    // Closing the splash fires onRewardFinish before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });
        // This only loads; the ad appears when doShow calls showAd.
        splashAd.loadAdOnly();
    }
}
