/*
 * Loads and plays an MBridge reward video and forwards its events to the IAdListener held by
 * BaseAdWorker. loadAfterInit creates an MBRewardVideoHandler for portionId and portionId2, sets
 * mute and reward-plus options, registers the event listener and starts loading. doShow plays the
 * video only after loadAfterInit has created the handler. A load failure moves on with loadNext
 * and records statistics, a show failure goes to handleShowFail, and destroy detaches the listener
 * after base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

public class RewardVideoWorker extends BaseAdWorker {

    private MBRewardVideoHandler rewardVideoHandler;

    public RewardVideoWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String prdid) {
        super(context, sourceConfig, configItem, adListener, adWorkerParams, prdid);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + getAdType());

        // Each load builds a fresh handler, replacing the field's previous one.
        rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
        rewardVideoHandler.playVideoMute(2);
        rewardVideoHandler.setRewardPlus(true);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // This callback only resets the load timeout. onAdLoaded waits for
                // onVideoLoadSuccess, when the video itself is ready.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + message);
                // A failed video load hands over to the next source, then records the failure
                // message for statistics.
                loadNext();
                loadFailStat(message);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // A complete view counts as rewarded and triggers onStimulateSuccess then
            // onRewardFinish, while an incomplete view triggers onSkippedVideo. onAdClosed follows
            // in both cases. rewardInfo is read only when a listener exists.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    if (rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String message) {
                // Show failures are reported with the fixed code -1 and the SDK's message.
                handleShowFail(-1, message);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });
        rewardVideoHandler.load();
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoHandler != null) {
            // User id and extra data come from BaseAdWorker helpers. The extra data is URL-encoded
            // with the one-argument URLEncoder.encode, which uses the platform default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoHandler != null) {
            // Detaching the listener stops later SDK callbacks from reaching this worker or its
            // adListener.
            rewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
