/*
 * Loads and shows a full-width banner ad through the QY SDK. loadAfterInit builds a slot from
 * positionId and asks the SDK client for a banner. The SDK answers through onBannerAdLoad, which
 * keeps the banner and its view and reports onAdLoaded, or through onError, which hands the code
 * to handleLoadError. doShow works only after a successful load: it wires interaction callbacks,
 * each re-posted to the main thread for adListener, and adds the view to the container from
 * params. destroy releases the banner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public final class QyBannerAd extends BaseAdWorker2 implements IQYNative.BannerAdListener {

    /**
     * Set only by a successful onBannerAdLoad and cleared by destroy; isVideo reads it.
     */
    private IQyBanner banner;
    /**
     * Kept apart from banner so doShow and the close handler can check whether it is already
     * attached.
     */
    private View bannerView;

    public QyBannerAd(Context context, AdSource extra, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, extra, positionConfigItem, adListener, params, positionId);
    }

    /**
     * If QySdk has no client yet, nothing is requested and no load or error callback ever arrives.
     */
    @Override
    public void loadAfterInit() {
        QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot().
                codeId(positionId)
                .bannerStyle(QyBannerStyle.QYBANNER_FULL)
                .supportNegativeFeedback(true)
                .build();

        QyClient qyClient = QySdk.getAdClient();
        if (qyClient != null) {
            IQYNative qyNative = qyClient.createAdNative(context);
            qyNative.loadBannerAd(adSlot, this);
        }
    }

    /**
     * A missing banner or view counts as a load failure with code -1, routed through the same path
     * as SDK errors.
     */
    @Override
    public void onBannerAdLoad(IQyBanner qyBanner) {
        if (qyBanner == null || qyBanner.getBannerView() == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
        this.banner = qyBanner;
        this.bannerView = qyBanner.getBannerView();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + i);
        handleLoadError(i, null);
    }

    /**
     * The parent check stops a second attach: Android's addView throws if the view already has a
     * parent. Without a container it returns silently, and adListener hears nothing.
     */
    @Override
    public void doShow(Activity activity) {
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }

        if (params == null || params.getBannerContainer() == null) {
            return;
        }

        // The listener is attached at show time rather than at load, so no events are forwarded
        // for a banner that was never shown.
        banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
                // SDK callbacks may arrive off the UI thread, so listener calls are posted to the
                // main thread.
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void onAdClose() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                        // params is re-read inside the posted task because it runs later. Removing
                        // the view clears its parent, so a later doShow passes the guard again.
                        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
                        if (bannerContainer != null && bannerView != null && bannerView.getParent() != null) {
                            bannerContainer.removeView(bannerView);
                        }
                    }
                });
            }

            @Override
            public void onAdStart() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));

                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdPlayError() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));

                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A listener that implements IAdListener2 receives an ErrorInfo with code
                        // -1. A null listener fails both instanceof tests and is skipped.
                        if (adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, buildErrorMessage(-1, null)));
                        } else if (adListener instanceof IAdListener) {
                            adListener.onAdShowFailed();
                        }
                    }
                });
            }

            @Override
            public void onAdStop() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdComplete() {
                LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText(""));

                // Completion is reported to the listener as a close, the same as onAdClose, but
                // the view is not removed here.
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
            }
        });
        params.getBannerContainer().addView(bannerView);
    }

    /**
     * Compares the SDK render type, ignoring case, with a looked-up constant. Returns false before
     * a load and after destroy.
     */
    @Override
    public boolean isVideo() {
        if (banner != null) {
            String renderType = banner.getRenderType();
            boolean isEqual = StringLookup.decodeText("").equalsIgnoreCase(renderType);
            return isEqual;
        }

        return false;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    /**
     * Only banner is cleared; bannerView stays referenced until this object is dropped.
     */
    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }

        super.destroy();
    }
}
