/*
 * Loads and shows a Mintegral (com.mbridge) interstitial ad on top of BaseAdWorker. loadAfterInit
 * builds a handler from two placement properties, registers a listener and preloads the ad. The
 * listener passes load, click, show and close events on to adListener, falls through to the next
 * source when loading fails, and sends show failures to handleShowFail. doShow then shows the
 * preloaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

public class MbInterstitialAdWorker extends BaseAdWorker {


    public MbInterstitialAdWorker(Context context, AdSource adSourceModel, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSourceModel, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Created in loadAfterInit; doShow does nothing until it exists.
     */
    private MBInterstitialHandler interstitialHandler;

    /**
     * Expects the SDK to be initialized already. portionId goes in under the SDK's placement-ID
     * key and portionId2 under a second key taken from StringLookup.
     */
    @Override
    public void loadAfterInit() {

        HashMap<String, Object> interstitialProperties = new HashMap<>();
        interstitialProperties.put(MBridgeConstans.PLACEMENT_ID, portionId);
        interstitialProperties.put(StringLookup.decodeText(""), portionId2);

        // Built from the application context rather than an activity, which is why doShow can
        // ignore its argument.
        interstitialHandler = new MBInterstitialHandler(application, interstitialProperties);
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // A load failure hands off to the next source with loadNext, then records the SDK's
            // message as the failure stat.
            @Override
            public void onInterstitialLoadFail(MBridgeIds ids, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + errorMsg);
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // The SDK gives no numeric code here, so -1 is passed along with the message.
            @Override
            public void onInterstitialShowFail(MBridgeIds ids, String errorMsg) {
                handleShowFail(-1, errorMsg);
            }

            @Override
            public void onInterstitialClosed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // Starts an asynchronous preload; the load result arrives through the listener above.
        interstitialHandler.preload();
    }

    /**
     * The activity argument is unused; the handler shows the ad itself.
     */
    @Override
    public void doShow(Activity activity) {
        if (interstitialHandler != null) {
            interstitialHandler.show();
        }
    }

    /**
     * Tells the base worker that this source is the interaction (interstitial) kind.
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
