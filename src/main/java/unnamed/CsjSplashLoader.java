/*
 * Loads and shows a splash ad through the mediation SDK's TTSplashAd for the loader base class.
 * loadAfterInit builds a load callback, an AdSlot and a TTSplashAd with click/show/close
 * listeners, then starts loading; success goes to adListener, while a failure or timeout records a
 * failure stat and hands over to the next source via loadNext. doShow later renders the loaded ad
 * into the container from params, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class CsjSplashLoader extends BaseCsjMediationLoader {

    /**
     * 开屏超时时间，单位:ms
     */
    public static final int splashTimeoutMs = 3000;

    /**
     * Created in loadAfterInit and null before that, which is why doShow and destroy check it.
     */
    private TTSplashAd splashAd;

    public CsjSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, adSource, position, listener, params, positionId);
    }

    @Override
    public void doShow(Activity activity) {
        // Without a container there is nowhere to render, so the show is recorded as a failure and
        // nothing is displayed.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringLookup.decodeText(""));
            LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
            return;
        }
        // If loading never started, doShow does nothing further.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    public void loadAfterInit() {

        // With OooO0Oo null no TTSplashAd can be built, so this source is abandoned: it logs,
        // moves on to the next source, records the failure and, only when the SDK params report
        // debug mode, shows a toast.
        if (OooO0Oo == null) {
            String errorMessage = StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(
                        context,
                        StringLookup.decodeText("") + sceneAdId + " " + errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        TTSplashAdLoadCallback csjLoadCallback = new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // adListener may be null, so each forward to it is guarded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // Joins the SDK code and message with the third-party code and message into one
                // string, used for both the log and the failure stat; failure and timeout both end
                // with the stat, then loadNext.
                String errorMessage = adError.code
                        + StringLookup.decodeText("")
                        + adError.message
                        + StringLookup.decodeText("")
                        + adError.thirdSdkErrorCode
                        + StringLookup.decodeText("")
                        + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMessage);
                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onAdLoadTimeout() {
                String errorMessage = StringLookup.decodeText("");
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMessage);
                loadFailStat(errorMessage);
                loadNext();
            }
        };

        // Asks for deep-link support and a 1080x1920 portrait image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();

        splashAd = new TTSplashAd(OooO0Oo, positionId);
        // The click/show/close listener is attached before loadAd starts.
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // The serving network's platform id and slot id are recorded on each show, read
                // from the ad that was rendered.
                recordAdNetwork(splashAd.getAdNetworkPlatformId(), splashAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdSkip() {
                // A skip and a natural dismissal both report onAdClosed to the listener.
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

        });

        // splashTimeoutMs (3000 ms) bounds the load; when it runs out the SDK calls
        // onAdLoadTimeout, which moves on via loadNext.
        splashAd.loadAd(adSlot, csjLoadCallback, splashTimeoutMs);

    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the ad itself is released if it was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

}
