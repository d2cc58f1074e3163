/*
 * Loads and shows an interstitial ad for one ad position through the mediation loader base class.
 * loadAfterInit either moves to the next source when OooO0Oo is null or builds the ad object,
 * attaches callbacks that forward close, click and show events to adListener, and starts loadAd
 * through runLoadTask. After the load callback, readiness is polled through LoadCheckHandler,
 * which reports onAdLoaded once the ad is ready; destroy releases the ad and stops the polling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import java.lang.ref.WeakReference;

/**
 * 穿山甲插屏广告加载器
 */
public class TtInterstitialLoader extends BaseCsjMediationLoader {

    /**
     * Stays null until loadAfterInit passes its null check, so readiness checks and destroy guard
     * against null.
     */
    private TTInterstitialAd ttAd;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * constructing this loader. destroy sets it to null, so later load callbacks skip the check.
     */
    private LoadCheckHandler handler;

    private final int adStyleType;
    private final int adStyle;

    public TtInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        this.handler = new LoadCheckHandler(this);
        // 1 when the position uses a module, otherwise 2; passed unchanged to setAdStyleType.
        adStyleType = positionConfigItem.isUseModule() ? 1 : 2;
        adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Shows the ad only if it already reports ready. Otherwise it logs and queues a delayed
     * readiness check, which notifies onAdLoaded when ready rather than showing the ad.
     */
    @Override
    public void doShow(Activity activity) {
        // 此处判断有可能上次retry可以加载成功，就执行展示流程
        if (isAdReadyInternal()) {
            ttAd.showAd(activity);
        } else {
            LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
            if (handler != null) {
                handler.scheduleRetry();
            }
        }
    }

    @Override
    public void loadAfterInit() {
        // Without OooO0Oo no ad object can be built, so the loader moves on, records the failure,
        // toasts in debug mode and returns with ttAd still null.
        if (OooO0Oo == null) {
            String errorMessage = StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        ttAd = new TTInterstitialAd(OooO0Oo, positionId);
        //设置广告监听实现广告生命周期监听
        ttAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onAdLeftApplication() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdOpened() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onInterstitialClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Records the serving network's platform and slot ids before notifying adListener of
            // the show.
            @Override
            public void onInterstitialShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // 展示时记录平台信息
                recordAdNetwork(ttAd.getAdNetworkPlatformId(), ttAd.getAdNetworkRitId());

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        });

        runLoadTask(() -> loadAd());
    }

    private void loadAd() {
        // Requested width is 90% of the screen width, truncated to int; e.g. 1080 px gives 972.
        int displaySize = (int) (SceneAdSdk.getApplication().getResources().getDisplayMetrics().widthPixels * 0.9f);
        int imageHeight = computeImageHeight(displaySize);
        AdSlot adSlot = new AdSlot.Builder()
                // 设置支持deeplink
                .setSupportDeepLink(true)
                // 设置广告样式
                .setAdStyleType(adStyleType)
                // 设置图片尺寸
                .setImageAdSize(displaySize, imageHeight)
                .build();
        //加载广告
        ttAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            // A finished load does not guarantee isReady, so an immediate check is posted and the
            // handler keeps polling until the ad is ready.
            @Override
            public void onInterstitialLoad() {
                // 立即检查广告是否就绪
                if (handler != null) {
                    handler.sendCheck();
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Joins the SDK error code and message with the third-party code and message, then
                // records the failure and moves to the next source.
                String errorMsg = adError.code + StringLookup.decodeText("") + adError.message + StringLookup.decodeText("") + adError.thirdSdkErrorCode + StringLookup.decodeText("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }
        });
    }

    /**
     * Height comes from the width with division before multiplication: for width 972, style 53
     * gives 972/2*3 = 1458, style 54 gives 972/3*2 = 648, style 52 gives 972, and any other style
     * gives 0.
     */
    private int computeImageHeight(int imageWidth) {
        int imageHeight = 0;
        if (adStyle == 53) {
            imageHeight = imageWidth / 2 * 3;
        } else if (adStyle == 54) {
            imageHeight = imageWidth / 3 * 2;
        } else if (adStyle == 52) {
            imageHeight = imageWidth;
        }
        return imageHeight;
    }

    private void notifyAdLoadedInternal() {
        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private boolean isAdReadyInternal() {
        return ttAd != null && ttAd.isReady();
    }

    /**
     * Removing pending checks and clearing the handler stop further polling and load notifications
     * after destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (ttAd != null) {
            ttAd.destroy();
        }
        if (handler != null) {
            handler.removeChecks();
        }
        handler = null;
    }

    /**
     * 执行主动检查机制
     */
    public static final class LoadCheckHandler extends Handler {
        public static final int MSG_CHECK = 1;
        public static final int DELAY_MS = 500;

        /**
         * Held weakly so queued messages do not keep a discarded loader alive; once it is
         * collected, messages are dropped and polling stops.
         */
        private WeakReference<TtInterstitialLoader> adRef;

        public LoadCheckHandler(TtInterstitialLoader ad) {
            adRef = new WeakReference<>(ad);
        }

        private void scheduleRetry() {
            LogUtils.loge(null, StringLookup.decodeText(""));
            sendEmptyMessageDelayed(MSG_CHECK, DELAY_MS);
        }

        private void removeChecks() {
            removeMessages(MSG_CHECK);
        }

        private void sendCheck() {
            sendEmptyMessage(MSG_CHECK);
        }

        /**
         * Each check either notifies onAdLoaded when the ad is ready or reposts itself after
         * DELAY_MS, so polling repeats every 500 ms until the ad is ready, the loader is destroyed
         * or the loader is collected.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            TtInterstitialLoader ad = adRef.get();
            if (ad != null) {
                if (ad.isAdReadyInternal()) {
                    // 广告已准备好, 通知广告封装层已加载完成
                    ad.notifyAdLoadedInternal();
                } else {
                    // 广告尚未准备好，执行一次延时轮询
                    scheduleRetry();
                }
            }
        }
    }
}
