/*
 * Loads and shows a banner through the mediation SDK's TTBannerView, as a loader built on the base
 * mediation loader. loadAfterInit creates the banner view and attaches a listener that logs events
 * and forwards clicks, closes and shows to adListener. It then queues loadBannerAd through
 * runLoadTask. A failed load records a failure stat and calls loadNext, while a successful load
 * only notifies adListener. doShow adds the loaded view to the container from params and destroy
 * releases it, so both depend on the bannerView that loadAfterInit sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

/** 穿山甲banner请求类 */
public class CsjBannerLoader extends BaseCsjMediationLoader {

    /**
     * Created in loadAfterInit and null before that; destroy checks for null, while doShow needs
     * loadAfterInit to have run first.
     */
    private TTBannerView bannerView;

    public CsjBannerLoader(Context context, AdSource adData, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams params, String adPositionId) {
        super(context, adData, positionItem, adListener, params, adPositionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Adds the SDK's banner view to the container supplied through the worker params.
        params.getBannerContainer().addView(bannerView.getBannerView());
    }

    @Override
    public void loadAfterInit() {
        bannerView = new TTBannerView(context, positionId);
        bannerView.setRefreshTime(9999);
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setTTAdBannerListener(new TTAdBannerListener() {

            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdOpened() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // Records which underlying network and slot id served this impression, reading
                // both from the banner view at show time.
                recordAdNetwork(bannerView.getAdNetworkPlatformId(), bannerView.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        });

        // The listener is set before the load task is queued, so it is in place for any event the
        // load triggers.
        runLoadTask(() -> {
            loadBannerAd();
        });
    }

    /**
     * 加载bannerAd
     */
    private void loadBannerAd() {
        // The slot asks for deep-link support and a 300×150 expected template view size; the
        // banner size code 6 is passed through as it stands.
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setBannerSize(6)
                //期望模板广告view的size
                .setImageAdSize(300, 150)
                .build();
        bannerView.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // The failure text joins the mediation error code and message with the third-party
                // SDK's code and message, in that order.
                final String msg = adError.code + StringLookup.decodeText("") + adError.message + StringLookup.decodeText("") + adError.thirdSdkErrorCode + StringLookup.decodeText("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + msg);
                loadFailStat(msg);
                // After the failure is logged and its stat recorded, the next loader is tried; the
                // success path never calls loadNext.
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
