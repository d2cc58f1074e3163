/*
 * Loads and shows a reward video through the RewardAd SDK. loadAfterInit parses the position id,
 * requests one ad, and keeps it in mRewardAd when the load succeeds; a load error is recorded with
 * loadFailStat and then handed to loadNext. doShow attaches a listener that turns SDK events into
 * IAdListener calls and then shows the ad. destroy detaches that listener and drops the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 描述 激励视频加载器
 */
public class RewardVideoLoader extends BaseAdLoader {

    /**
     * Set only by a successful load. It is null before that and after destroy, and doShow does
     * nothing while it is null.
     */
    private RewardAd mRewardAd;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String className) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, className);
    }

    @Override
    public void loadAfterInit() {
        long adId;
        try {
            // A non-numeric id becomes 0. For example, "abc" fails to parse, adId becomes 0, and
            // the method returns quietly: no failure stat, no loadNext and no listener call.
            adId = Long.parseLong(getPositionId());
        } catch (NumberFormatException e) {
            adId = 0;
        }

        if (adId == 0) {
            return;
        }

        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        builder.autoMute(false) //是否静音
                .setRewardTrigger(5) //触发奖励条件
                .setPosId(adId) //广告位 id
                .setAdCount(1); //广告个数

        // The load callback assigns mRewardAd and notifies adListener only on success.
        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                //广告加载成功
                mRewardAd = rewardAd;

                LogUtils.logi(RewardVideoLoader.this.AD_LOG_TAG, StringLookup.decodeText(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                String msg = errorCode + StringLookup.decodeText("") + errorMsg;
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + msg);

                // The failure is recorded before loadNext runs.
                loadFailStat(msg);
                loadNext();
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        if (mRewardAd == null) {
            return;
        }

        mRewardAd.setListener(new RewardAd.RewardAdListener() {
            // This flag belongs to one show, so skip and close together report onAdClosed only
            // once: a skip followed by a close gives a single call.
            private boolean isInvokeonAdClosed = false;

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdError(int i, String s) {
                // Show errors go to the base class with the SDK's own code and message.
                handleShowError(i, s);
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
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
            public void onAdClosed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null && !isInvokeonAdClosed) {
                    isInvokeonAdClosed = true;
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null && !isInvokeonAdClosed) {
                    isInvokeonAdClosed = true;
                    adListener.onAdClosed();
                }
            }


            @Override
            public void onReward() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    // A reward produces two listener calls, always in this order.
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

        });

        // The listener is attached before show so that events raised during show are delivered.
        mRewardAd.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mRewardAd != null) {
            // Detaching the listener stops the released ad from calling back into this loader.
            mRewardAd.setListener(null);
            mRewardAd = null;
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
