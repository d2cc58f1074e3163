/*
 * Loads and shows a GDT (com.qq.e) unified interstitial ad, built on GdtRewardVideoAdLoader.
 * Nothing is requested until onBidResultReady runs: it builds the SDK ad from the current activity
 * and positionId, with a bid token when one is present, then starts a full-screen load. The SDK
 * callbacks pass load, exposure, click, video completion and close on to adListener, and a no-fill
 * result falls through to the next source. The interstitialAd field is shared by the bid
 * notifications, doShow, destroy and the reflective advertiser lookup, and the first three do
 * nothing until it is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class GdtInterstitialAdWorker extends GdtRewardVideoAdLoader {

    public GdtInterstitialAdWorker(Context context, AdSource adSourceModel, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSourceModel, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Created in onBidResultReady and then shared by every later call, so it stays null until the
     * bid result has been delivered.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * 是否视频
     */
    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * 是否支持计算ECPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Sends the losing price in cents and the winning network id to the SDK. When no ad object was
     * created, nothing is logged or sent.
     */
    @Override
    public void onBidLoss(String adnId, int nextEcpmCent) {
        if(interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("")+getSource().getSourceType()+StringLookup.decodeText("")+positionId+StringLookup.decodeText("")+adnId+StringLookup.decodeText("")+nextEcpmCent);
            interstitialAd.sendLossNotification(nextEcpmCent, 1, adnId);
        }
    }


    /**
     * Reports the inherited winEcpmCents price back to the SDK as the winning bid.
     */
    @Override
    public void onBidWin() {
        if(interstitialAd != null) {
            interstitialAd.sendWinNotification(winEcpmCents);
        }
    }

    /**
     * The SDK ad cannot be built without an activity. In that case the method logs the failure,
     * moves on to the next source with loadNext, records the failure stats, and in debug builds
     * also shows a toast that includes sceneAdId.
     */
    @Override
    public void onBidResultReady() {
        if(activity == null) {
            String errorMsg = StringLookup.decodeText("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringLookup.decodeText("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener gdtAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {

                LogUtils.logi(null, StringLookup.decodeText(""));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {

                LogUtils.logi(null, StringLookup.decodeText(""));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // The price is updated from the SDK's ECPM and level before loadSucceed is set and
            // onAdLoaded fires, so listeners reading the price at load time see the new value. The
            // media listener is attached only after an ad has been received.
            @Override
            public void onADReceive() {

                LogUtils.logi(null, StringLookup.decodeText(""));
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        LogUtils.logi(null, StringLookup.decodeText("") + duration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        LogUtils.logi(null, StringLookup.decodeText("") + (error != null ? StringLookup.decodeText("") + error.getErrorMsg() + StringLookup.decodeText("")+ error.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringLookup.decodeText(""));
                    }
                });
            }


            // onRewardFinish is called before onAdClosed, so a listener that reads this as a
            // rewarded flow sees completion before close.
            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringLookup.decodeText(""));
                if(adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            // A no-fill result is reported as a loss, then the next source is tried. The failure
            // stat combines the error code and message into one string.
            @Override
            public void onNoAD(AdError error) {
                reportLoss("",0, 3);
                LogUtils.logi(null, StringLookup.decodeText("") + error.getErrorMsg());
                loadNext();
                loadFailStat(error.getErrorCode() + StringLookup.decodeText("") + error.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringLookup.decodeText(""));
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringLookup.decodeText(""));
            }
        };
        // With an empty or null bidToken the plain constructor is used; otherwise the
        // five-argument form passes null and the token so the ad loads against that bid.
        if(TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity
                    ,positionId, gdtAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity
                    ,positionId, gdtAdListener, null, bidToken);
        }
        // Results arrive asynchronously through gdtAdListener.
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Runs the inherited cleanup first, then releases the SDK ad if one was created.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Uses the activity passed in at show time, which may differ from the one the ad was loaded
     * with.
     */
    @Override
    public void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }

    }

    /**
     * Walks four private fields by reflection, starting with one declared on the grandparent class
     * of the SDK ad's class. Each step reads the next object from the one before it. It then calls
     * a no-argument method declared on the superclass of the last object and casts the result to
     * JSONObject. A missing field or method, a null step, a null interstitialAd or a result that
     * is not a JSONObject all throw, which is why the method declares Throwable.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        Field firstField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.decodeText(""));
        firstField.setAccessible(true);
        Object first = firstField.get(interstitialAd);

        Field secondField = first.getClass().getDeclaredField(StringLookup.decodeText(""));
        secondField.setAccessible(true);
        Object second = secondField.get(first);

        Field thirdField = second.getClass().getDeclaredField(StringLookup.decodeText(""));
        thirdField.setAccessible(true);
        Object third = thirdField.get(second);

        Field fourthField = third.getClass().getDeclaredField(StringLookup.decodeText(""));
        fourthField.setAccessible(true);
        Object fourth = fourthField.get(third);

        Object jsonObject = fourth.getClass().getSuperclass().getDeclaredMethod(StringLookup.decodeText("")).invoke(fourth);

        return (JSONObject) jsonObject;
    }
}
