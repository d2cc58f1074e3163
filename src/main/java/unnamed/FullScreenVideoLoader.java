/*
 * Loads one full-screen video ad through the ad SDK and shows it later. loadAd builds a slot from
 * positionId and an optional bid, then requests the ad asynchronously. On success the ad is kept
 * in fullScreenAd, gets download and interaction listeners, and adListener.onAdLoaded is called.
 * On error the loader moves on with loadNext and records a failure stat. doShow,
 * getAdvertisersInformation and getAdSourceKey all work on that stored ad or on the same slot
 * settings. Playback events are passed on to adListener and drive the floating video tip.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * x穿山甲全屏视频广告
 */

public class FullScreenVideoLoader extends AbstractAdRequest {

    /**
     * Set only in onFullScreenVideoAdLoad; it stays null until a load succeeds, and doShow checks
     * for that.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Passes every argument straight to AbstractAdRequest, which supplies the context, positionId,
     * bid, sceneAdId, params and adListener used below.
     */
    public FullScreenVideoLoader(Context context, AdSource sdkSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, sdkSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAd() {
        // The slot asks for a 500x500 express size, allows deep links and passes orientation 1 as
        // is.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // TextUtils.isEmpty treats null and "" alike, so a bid is attached only when it has at
        // least one character.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // The load call returns at once; every result comes back through the anonymous
        // FullScreenVideoAdListener below.
        TTAdNative ttAdNative = createAdNative2();

        ttAdNative.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + code + StringLookup.decodeText("") + message);

                // The next source is started before the failure stat is recorded, so later sources
                // are not held up by the stat call.
                loadNext();
                loadFailStat(code + StringLookup.decodeText("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, this.toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                fullScreenAd = ttFullScreenVideoAd;
                // Statistics extras come from the SDK's media extra info of this particular ad.
                fillStatisticsExtras(fullScreenAd.getMediaExtraInfo());
                // The download listener keeps a reference to this loader so it can report install
                // events against it.
                fullScreenAd.setDownloadListener(new InstallReminderListener(FullScreenVideoLoader.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params when present, otherwise an empty string;
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            // On close, adListener gets onRewardFinish first and then onAdClosed,
                            // and only when a listener exists.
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
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded fires only after both listeners are attached, so a show started from
                // that callback already reports its events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // This cached overload does nothing; only the no-argument variant below logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }


            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, this.toString() + StringLookup.decodeText(""));
            }
        });

    }


    @Override
    public void doShow(Activity activity) {
        // When no ad has loaded yet or activity is null, the call returns without showing anything
        // and without telling adListener.
        if (fullScreenAd != null && activity != null) {
            // Shows with the GAME_GIFT_BONUS scene constant and a null scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }


    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Uses reflection to read a private field of the SDK ad object, then calls a no-argument
        // method declared on that field's class, casting the result to JSONObject. If no ad has
        // loaded, getClass on the null field throws NullPointerException. A missing field or
        // method throws a reflection exception. Either error reaches the caller as Throwable.
        Field innerField = fullScreenAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        innerField.setAccessible(true);
        Object o = innerField.get(fullScreenAd);
        Method infoGetter = o.getClass().getDeclaredMethod(StringLookup.decodeText(""));

        return (JSONObject) infoGetter.invoke(o);
    }

    @Override
    public String getAdSourceKey() {
        // Asks the SDK ad manager for a bidding token, built from buildAdSlot() with the arguments
        // true and 8.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }


}
