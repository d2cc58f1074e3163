/*
 * Loads and shows one rewarded video through RewardVideoAD for a bidding ad position, turning that
 * SDK's listener callbacks into IAdListener calls. onBidResultReady builds the listener, creates
 * the ad with the bid token and starts loading; onADLoad records the eCPM and marks success, while
 * onError reports either a show failure or a load failure followed by loadNext, depending on
 * whether a load already succeeded. doShow shows the ad at most once, guarded by showRequested and
 * hasShown. onBidWin and onBidLoss forward auction results only once the ad object exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告加载器
 */
public class RewardVideoAdWorker extends GdtRewardVideoAdLoader {

    /**
     * Null until onBidResultReady runs; the bid callbacks and doShow check for null,
     * getAdvertisersInformation does not.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Lets onError tell a load error from a show error, and keeps a repeated onADLoad from calling
     * onAdLoaded twice.
     */
    private boolean loadedOnce = false; // 是否是加载过一次的
    /**
     * Set just before showAD and never reset, so a worker instance shows its ad once.
     */
    private boolean showRequested = false;

    public RewardVideoAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String bidId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, bidId);
    }
    @Override
    public void onBidLoss(String adnId, int lossWinEcPm) {
        if (rewardVideoAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + adnId + StringLookup.decodeText("") + lossWinEcPm);
            // Passes the winning price, the constant 1 and the winning network id to the SDK;
            // nothing is sent if loading never started.
            rewardVideoAD.sendLossNotification(lossWinEcPm, 1, adnId);
        }
    }

    @Override
    public void onBidWin() {
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    public void onBidResultReady() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);

                if (loadedOnce) {
                    return;
                }
                loadedOnce = true;

                // The price from the SDK is recorded before loadSucceed and onAdLoaded, so
                // listeners reacting to the load already see it.
                updateEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {

                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText(""));

                // The transaction id from the reward map is only logged; onStimulateSuccess fires
                // whether or not the key is present.
                final Object transId = map.get(StringLookup.decodeText(""));
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + transId);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                // Listeners always get onRewardFinish before onAdClosed.
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + (adError != null ? adError.getErrorMsg() : ""));

                // A null error is only logged; no listener is notified and no fallback source is
                // tried.
                if (adError == null) {
                    return;
                }

                // After a successful load the error counts as a show failure; before it, the loss
                // is reported with an empty id, 0 and 3, a load failure is recorded and loadNext
                // hands over to the next source.
                if (loadedOnce) {
                    showFailStat(adError.getErrorCode() + StringLookup.decodeText("") + adError.getErrorMsg());
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                } else {
                    reportLoss("", 0, 3);
                    loadFailStat(adError.getErrorCode() + StringLookup.decodeText("") + adError.getErrorMsg());
                    loadNext();
                }
            }
        };
        // application, positionId and bidToken come from the parent loader; loadAD returns at once
        // and results arrive through the listener above.
        rewardVideoAD = createRewardVideoAd(application, positionId, rewardVideoADListener, bidToken);
        rewardVideoAD.loadAD();
    }

    @Override
    public void doShow(Activity activity) {
        // A second call only logs a warning, even if the SDK has not yet reported the show.
        if (showRequested) {
            LogUtils.logw(null, StringLookup.decodeText(""));
            return;
        }
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                showRequested = true;
                rewardVideoAD.showAD();
            } else {
                LogUtils.logw(null, StringLookup.decodeText(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // Becomes true as soon as a show is requested, before the SDK itself reports hasShown.
        return showRequested || (rewardVideoAD != null && rewardVideoAD.hasShown());
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field declared two superclasses above the ad object, then two nested
        // private fields, and invokes a no-argument method declared on the last object's
        // superclass, casting its result to JSONObject; a missing member, a failed cast or a null
        // rewardVideoAD throws to the caller through the Throwable signature.
        Field iBaseAD = rewardVideoAD.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.decodeText(""));
        iBaseAD.setAccessible(true);
        Object baseAdObject = iBaseAD.get(rewardVideoAD);

        Field inAdInner = baseAdObject.getClass().getDeclaredField(StringLookup.decodeText(""));
        inAdInner.setAccessible(true);
        Object adInnerObject = inAdInner.get(baseAdObject);

        Field adCore = adInnerObject.getClass().getDeclaredField(StringLookup.decodeText(""));
        adCore.setAccessible(true);
        Object adCoreObject = adCore.get(adInnerObject);

        Method getExtraData = adCoreObject.getClass().getSuperclass().getDeclaredMethod(StringLookup.decodeText(""));

        return (JSONObject) getExtraData.invoke(adCoreObject);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
