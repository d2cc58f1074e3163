/*
 * Loads one native (feed) ad through the mediation SDK and places it in the banner container
 * supplied in params. loadAfterInit requires that container, creates the TTUnifiedNativeAd and
 * hands loadNativeAd to runLoadTask. The first loaded ad becomes nativeAd and is wrapped in
 * CsjNativeAd2 as nativeAdData. It gets either an express listener or a self-render listener.
 * doShow then either renders the express view, which is added to the container once rendering
 * succeeds, or calls showSelfRenderAd. destroy releases every ad the load returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import java.util.List;

/**
 * x穿山甲广告平台的模板渲染信息流视频类
 */

public class NativeAdLoader extends BaseCsjMediationLoader {

    /**
     * Fixed at construction: 1 when the position config uses a module, otherwise 2.
     */
    private final int adStyleType;

    /**
     * Created in loadAfterInit, so loadNativeAd must only run after it.
     */
    private TTUnifiedNativeAd nativeAdLoader;
    private TTNativeAd nativeAd;
    /**
     * Holds the whole list the SDK returned, even though only its first entry is shown, so destroy
     * can release each one.
     */
    private List<TTNativeAd> nativeAdList;

    public NativeAdLoader(Context context, AdSource sdkSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, sdkSource, positionConfigItem, adListener, params, sceneAdId);
        adStyleType = positionConfigItem.isUseModule() ? 1 : 2;
    }

    @Override
    public void loadAfterInit() {
        // Without params or a banner container, it only logs an error. Nothing is loaded, and
        // neither loadNext nor a failure stat is triggered.
        if (params == null || params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
            return;
        }
        nativeAdLoader = new TTUnifiedNativeAd(context, positionId);

        runLoadTask(this::loadNativeAd);
    }

    /**
     * 广告加载方法
     */
    private void loadNativeAd() {
        // Requests exactly one ad, with 640x320 images, the base class's video option and the
        // style type chosen in the constructor.
        AdSlot adSlot = new AdSlot
                .Builder()
                .setTTVideoOption(buildVideoOption())
                .setAdStyleType(adStyleType)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();

        nativeAdLoader.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFial(AdError adError) {
                // The failure text joins the mediation error code and message with the third-party
                // SDK's own code and message.
                String errorMessage = adError.code + StringLookup.decodeText("") + adError.message + StringLookup.decodeText("") + adError.thirdSdkErrorCode + StringLookup.decodeText("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMessage);
                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {

                // The list is stored before the empty check, so destroy later clears whatever came
                // back, even an empty list.
                nativeAdList = ads;
                if (ads == null || ads.size() == 0) {
                    String errorMessage = StringLookup.decodeText("");
                    LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMessage);
                    loadFailStat(errorMessage);
                    loadNext();

                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // Only the first ad is used; for example, a list of three shows ads.get(0), and
                // all three are destroyed later.
                nativeAd = ads.get(0);
                // Records which network platform and placement inside the mediation actually
                // filled the ad.
                recordAdNetwork(nativeAd.getAdNetworkPlatformId(), nativeAd.getAdNetworkRitId());
                nativeAdData = new CsjNativeAd2(nativeAd, adSourceInfo, adListener);

                // The listener type is chosen from the ad just stored, because express and
                // self-render ads report different events.
                if (isExpressAd()) {
                    nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            View expressView = nativeAd.getExpressView();
                            // A view can have only one parent, and addView throws if the view
                            // already has one. So the express view is detached before it is added
                            // to the container.
                            if (expressView.getParent() != null) {
                                ((ViewGroup) expressView.getParent()).removeView(expressView);
                            }
                            // params and its container were checked in loadAfterInit, so they are
                            // present here.
                            params.getBannerContainer().addView(expressView);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + code + StringLookup.decodeText("") + msg);
                            if (adListener != null) {
                                // A render failure reaches adListener as a show failure, because
                                // nothing is added to the container.
                                adListener.onAdShowFailed();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
                } else {
                    nativeAd.setTTNativeAdListener(new TTNativeAdListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
                }
                // onAdLoaded comes only after a listener is attached, so events from an immediate
                // show are not lost.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }


    @Override
    public void destroy() {
        super.destroy();

        // Each ad returned by the load is destroyed, then the list is emptied and both references
        // are cleared. After that, isExpressAd and isVideo return false.
        if (nativeAdList != null && nativeAdList.size() > 0) {
            for (TTNativeAd excitingAd : nativeAdList) {
                excitingAd.destroy();
            }
        }
        if (nativeAdList != null) {
            nativeAdList.clear();
        }
        nativeAdList = null;
        nativeAd = null;
    }



    @Override
    public void doShow(Activity activity) {

        if (isExpressAd()) {//模板信息流
            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            // Rendering is asynchronous; the view reaches the container only in onRenderSuccess
            // above.
            nativeAd.render();
        } else {
            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + nativeAd.getAdImageMode());
            // Self-rendered ads are shown as video when the image mode is video. For example, mode
            // 15 passes true and mode 3 passes false.
            showSelfRenderAd(isVideoImageMode());

        }
    }

    private boolean isExpressAd() {
        return nativeAd != null && nativeAd.isExpressAd();
    }

    // image modes 5 and 15 are the video modes
    private boolean isVideoImageMode() {
        return nativeAd != null && (nativeAd.getAdImageMode() == 5 || nativeAd.getAdImageMode() == 15);
    }

    @Override
    public boolean isVideo() {
        // Depends on the loaded ad, so it is false before a successful load and after destroy.
        return isVideoImageMode();
    }


}
