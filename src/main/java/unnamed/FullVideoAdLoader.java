/*
 * Loads and shows a full-screen video ad through the bytedance mediation SDK as a step in the ad
 * pipeline. loadAfterInit needs an Activity from OooO0Oo; without one it records a failure and
 * moves on to the next source. Otherwise it creates the ad and its show listener and hands
 * loadFullVideoAd to runLoadTask. Load results reach adListener either as loaded or as a recorded
 * failure followed by loadNext. doShow and destroy use the ad and listener set up in
 * loadAfterInit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class FullVideoAdLoader extends BaseCsjMediationLoader {
    private TTFullVideoAd fullVideoAd;
    private TTFullVideoAdListener fullVideoListener;

    public FullVideoAdLoader(Context context, AdSource position, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, position, positionConfigItem, adListener, params, sceneAdId);
    }

    private void loadFullVideoAd() {
        // fullVideoAd already exists here, because loadAfterInit creates it before it queues this
        // method.
        fullVideoAd.loadFullAd(OooOOOo(buildVideoOption()), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullVideoCached() {
                // Caching is only logged; the listener was already told the ad loaded in
                // onFullVideoAdLoad.
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The failure message joins the mediation code and message with the third-party
                // SDK's code and message, so both layers are recorded.
                String msg = adError.code + StringLookup.decodeText("") + adError.message + StringLookup.decodeText("") + adError.thirdSdkErrorCode + StringLookup.decodeText("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + msg);
                loadFailStat(msg);
                loadNext();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

        // The null check covers a loader destroyed before loadAfterInit created the ad.
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Relies on loadAfterInit having created both the ad and the listener passed here.
        fullVideoAd.showFullAd(activity, fullVideoListener);
    }

    @Override
    public void loadAfterInit() {
        Activity activityFromContext = OooO0Oo;

        // Without an Activity the ad cannot be built, so the request moves on through loadNext and
        // is recorded as failed, with a toast only when the SDK runs in debug mode.
        if (activityFromContext == null) {
            String msg = StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The ad and its show listener are created before the load task is queued, because
        // loadFullVideoAd and doShow use them.
        fullVideoAd = new TTFullVideoAd(activityFromContext, positionId);
        fullVideoListener = new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    // On close the listener receives onAdClosed and then onRewardFinish, in that
                    // order.
                    adListener.onAdClosed();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onFullVideoAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // The serving network's platform and rit ids are recorded before onAdShowed, so
                // they are in place when the show is handled.
                recordAdNetwork(fullVideoAd.getAdNetworkPlatformId(), fullVideoAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoError() {
                // Playback errors are only logged; the listener is not told.
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
            }
        };

        runLoadTask(() -> loadFullVideoAd());
    }
}
