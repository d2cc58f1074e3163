/*
 * Loads and shows one full-screen video ad through the TTAdNative library for the inherited ad
 * request flow. loadAd requests the ad asynchronously. On failure it logs, calls loadNext and
 * records the failure. On success it keeps the ad, attaches a download listener and an interaction
 * listener that relays show, click, close, completion and skip events to the IAdListener, then
 * reports onAdLoaded. doShow only acts after that success, because until then the ad field is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends AbstractAdRequest {

    /**
     * Set only in the load-success callback, so it stays null until an ad has loaded.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the load-success callback and set on the ad again in doShow, so events reach this
     * worker's listener when the ad is shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams params, String adSource) {
        super(context, adPosition, positionConfigItem, adListener, params, adSource);
    }

    @Override
    public void loadAd() {
        // createAdNative2 and buildAdSlot are inherited; the result arrives later through the
        // anonymous listener, not as a return value.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String info) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId
                        + StringLookup.decodeText("") + code + StringLookup.decodeText("") + info);
                // The inherited loadNext is called before the failure stat is recorded; the stat
                // text joins the SDK's code and message.
                loadNext();

                loadFailStat(code + StringLookup.decodeText("") + info);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringLookup.decodeText(""));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                FullScreenVideoAdWorker.this.fullScreenVideoAd = ttFullScreenVideoAd;
                // The SDK's media extra info goes into the inherited statistics extras before any
                // event is reported.
                fillStatisticsExtras(fullScreenVideoAd.getMediaExtraInfo());

                // The SDK's download callbacks go to an InstallReminderListener built around this
                // worker.
                fullScreenVideoAd.setDownloadListener(new InstallReminderListener(FullScreenVideoAdWorker.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + sceneAdId + StringLookup.decodeText("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The float tip shows the params' video tips, or an empty string when no
                        // params were given; onVideoComplete hides it again.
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
                            // On close, onRewardFinish is sent before onAdClosed, so a listener
                            // sees the reward finish first.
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


                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after both listeners are attached, so the caller can show
                // the ad straight away.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // This overload, which carries the ad, does nothing; only the no-argument overload
            // logs caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * 获得全屏视频广告的bidding token
     */
    @Override
    public String getAdSourceKey() {
        // The token is built for the same slot that buildAdSlot gives loadAd.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void doShow(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given; the listener is set again
        // before showing.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 通过反射读取广告对象内部的广告主信息
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object whose name comes from StringLookup. It then
        // calls a no-argument method, named the same way, on that field's value and casts the
        // result to a JSONObject. Any reflection failure propagates as the declared Throwable.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        field.setAccessible(true);
        Object obj = field.get(fullScreenVideoAd);
        Class clazz = obj.getClass();
        Method method = clazz.getDeclaredMethod(StringLookup.decodeText(""));
        JSONObject advertisersInfo = (JSONObject) method.invoke(obj);
        return advertisersInfo;
    }

    @Override
    public boolean isVideo() {
        // Marks this worker's ads as video for the inherited flow.
        return true;
    }
}
