/*
 * Loads one full-screen video ad through KsAdSDK, keeps it in fullScreenVideoAd and shows it on
 * request. loadAfterInit fills the field and forwards SDK callbacks to the inherited adListener; a
 * load error or an empty result calls loadNext and records a failure statistic instead. doShow
 * only acts after a successful load, and the price moves between the SDK's integer ECPM and
 * curADSourceEcpmPrice by a factor of 100. getAdvertisersInformation reads the loaded ad's
 * internal AdInfo by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdWorker extends BaseAdSource {

    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String logTag) {
        super(context, source, positionConfigItem, listener, adWorkerParams, logTag);
    }

    @Override
    public void loadAfterInit() {
        // getKsScene supplies the request scene; the listener below runs when the SDK answers, so
        // fullScreenVideoAd stays null until onFullScreenVideoAdLoad succeeds.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(getKsScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + i + StringLookup.decodeText("") + s);
                // loadNext is called before the failure is recorded; the statistic text joins the
                // error code and the message.
                loadNext();
                loadFailStat(i + StringLookup.decodeText("") + s);
            }

            /**
             * 请求广告结果回调
             */
            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));

                // Only the first ad of the list is used; a null list, an empty list or a null
                // first element counts as a failure and goes to the else branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            // Closing the page reports reward finished and then closed, in that
                            // order, whether the video was skipped or played to the end.
                            if (adListener != null) {
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // A playback error is only logged; adListener is not notified.
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + code + StringLookup.decodeText("") + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));

                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }
                    });

                    // A zero or negative ECPM leaves the stored price untouched; otherwise it is
                    // divided by 100, for example 1250 becomes 12.5.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        KsFullScreenVideoAdWorker.this.setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / (double) 100);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringLookup.decodeText(""));
                }
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Without a loaded, still enabled ad and a non-null activity the call does nothing and no
        // callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0){
                // The stored price is scaled back by 100 and truncated by the cast, so 12.5 gives
                // 1250 while 12.345 gives 1234.
                fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }

            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // The field name comes from decodeText; if no ad is loaded, fullScreenVideoAd is null and
        // this throws NullPointerException, and a missing field throws NoSuchFieldException to the
        // caller.
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(fullScreenVideoAd);
    }

    @Override
    public boolean isVideo() {
        return true;
    }


    /**
     * Returning true marks this source as one that supplies an ECPM value, which the load callback
     * sets from getECPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
