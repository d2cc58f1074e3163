/*
 * Loads and shows an interstitial video ad through the MBridge SDK and passes its callbacks on to
 * the shared IAdListener. loadAfterInit creates the SDK handler, attaches the listener and starts
 * the load. doShow displays the ad only once the handler reports ready, so calling it before a
 * load or before the video is ready does nothing. A load failure moves on through loadNext and is
 * reported through loadFailStat. A successful ad response resets the load timeout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * describe：插屏视频广告
 */
public class InterstitialVideoAdWorker extends BaseAdWorker {

    /**
     * Null until loadAfterInit runs, and replaced on each load.
     */
    private MBInterstitialVideoHandler handler;

    public InterstitialVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String sid) {
        super(context, adSource, positionConfigItem, adListener, workerParams, sid);
    }

    @Override
    public void doShow(Activity activity) {
        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
        if(handler != null && handler.isReady()){
            handler.show();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reported as an interaction-type source even though isVideo returns true.
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAfterInit() {
        //第一步：创建MBInterstitialVideoHandler对象
        handler = new MBInterstitialVideoHandler(context,portionId,portionId2);
        //第二步：设置广告监听事件
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {
            // The ad response has arrived. Only the timeout is reset here; onAdLoaded waits for
            // onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                //清楚超时广告的handler回调
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                //加载素材成功
                if(adListener != null){
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + s);
                // Tries the next source before recording the failure reason.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // Passes a fixed code of -1 along with the SDK message.
                handleShowFail(-1,s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if(adListener != null){
                    // Reward completion is also sent from onVideoComplete, so a video watched to
                    // the end and then closed reports onRewardFinish twice.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if(adListener != null){
                    adListener.onVideoFinish();
                    // Completion is sent as video finished, then reward earned, then reward
                    // finished, in that order.
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                //广告播放完成后，会展示视频结束之后的广告
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Only logs whether the view was complete and the reward alert status. No listener
                // method is called.
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("")+ rewardInfo.isCompleteView()+StringLookup.decodeText("")+ rewardInfo.getRewardAlertStatus());
            }
        });
        //第三步：加载插屏视频广告
        handler.load();
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
