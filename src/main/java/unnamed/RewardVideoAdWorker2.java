package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 基于 TTAdSdk 的激励视频广告
 *
 */
public class RewardVideoAdWorker2 extends AbstractAdRequest {

    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    private TTRewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void loadAd() {
        TTAdNative adNative = getAdNative();
        adNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            // 广告数据请求成功
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                // 将广告对象持有，准备展示广告
                rewardVideoAd = ad;

                fillStatisticsExtras(rewardVideoAd.getMediaExtraInfo());

                rewardVideoAd.setDownloadListener(new InstallReminderListener(RewardVideoAdWorker2.this));

                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    // 广告开始展示回调方法
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    // 广告点击回调方法
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    // 广告关闭回调方法
                    @Override
                    public void onAdClose() {

                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this + StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();

                    }

                    // 广告播放完毕回调方法
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this + StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    // 广告播放失败回调方法
                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();

                        showFailStat(StringLookup.decodeText(""));

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    // 广告奖励校验回调方法
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    // 广告跳过回调方法
                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                // 设置广告播放过程状态回调监听事件
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            // 广告失败回调
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker2.this + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + code + StringLookup.decodeText("") + message);
                loadNext();
                loadFailStat(code + StringLookup.decodeText("") + message);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }

    @Override
    public String getAdSourceKey() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void doShow(Activity activity) {
        //展示广告
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        Field innerField = rewardVideoAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(rewardVideoAd);
        Method infoGetter = innerObject.getClass().getDeclaredMethod(StringLookup.decodeText(""));
        JSONObject advertisersInformation = (JSONObject) infoGetter.invoke(innerObject);
        return advertisersInformation;
    }
}
