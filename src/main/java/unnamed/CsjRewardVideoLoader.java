/*
 * Loads and shows a rewarded video through the mediation SDK and forwards its events to the
 * IAdListener. loadAfterInit creates the TTRewardAd for positionId, builds the playback listener,
 * and gives runLoadTask a task that calls requestRewardAd. The load callback reports onAdLoaded
 * only once the video is cached; on failure it records a statistic and calls loadNext. doShow
 * plays the same rewardAd with the stored listener, so loadAfterInit must run first, and destroy
 * releases the base state before the ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

/**
 * 穿山甲激励视频加载器
 */
public class CsjRewardVideoLoader extends BaseCsjMediationLoader {

    public static final int DEFAULT_TIMEOUT_MS = 3000;

    /**
     * Created in loadAfterInit and shared by the load request, doShow and destroy; it stays null
     * until loadAfterInit runs.
     */
    private TTRewardAd rewardAd;
    private TTRewardedAdListener rewardListener;

    public CsjRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String loadWorkerLogTag) {
        super(context, adSource, adPosition, adListener, adWorkerParams, loadWorkerLogTag);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void loadAfterInit() {
        rewardAd = new TTRewardAd(context, positionId);

        // Handed to runLoadTask, which decides when it runs; its only work is to start the load
        // request.
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                requestRewardAd();
            }
        };

        // Built at load time but attached to the ad only in doShow; each callback logs and then
        // forwards to adListener when that is non-null.
        rewardListener = new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // Reads the serving network id and its unit id from rewardAd at show time, when
                // the mediation SDK has picked one.
                recordAdNetwork(rewardAd.getAdNetworkPlatformId(), rewardAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardClick() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    // Closing reports the reward as finished before the close event, in that
                    // order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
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
                // Video errors are only logged; no listener callback fires for them.
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    // Reward verification is forwarded as onStimulateSuccess.
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        };

        runLoadTask(timeoutTask);
    }

    private void requestRewardAd() {
        // Video starts muted, and 0.0 is passed as the app volume option.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0.0f)
                .build();

        // The options pass through the base class's OooOOOo before reaching the SDK load call.
        rewardAd.loadRewardAd(OooOOOo(videoOption), new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                // A load alone is not reported as success; the listener hears only when the video
                // is cached below.
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // The error text joins the mediation code and message with the third-party
                // network's code and message, in that order.
                String errorMsg = adError.code + StringLookup.decodeText("") + adError.message + StringLookup.decodeText("") + adError.thirdSdkErrorCode + StringLookup.decodeText("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorMsg);
                loadFailStat(errorMsg);
                // After the failure statistic is recorded, loadNext moves on, so a failed load
                // ends this loader's attempt.
                loadNext();
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Uses the listener built in loadAfterInit; before that call, rewardAd is still null.
        rewardAd.showRewardAd(activity, rewardListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Guards the case where destroy runs before any load created the ad.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
