/*
 * Loads and shows an MBridge native advanced (feed) ad inside the worker's banner container.
 * loadAfterInit needs an Activity context; it sizes the ad view, creates the handler, wires SDK
 * callbacks to the shared adListener, and falls back to loadNext on any load failure. doShow later
 * attaches the loaded view to the container, and destroy detaches and releases it. The
 * nativeHandler field is the state shared by all three steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * MBridge SDK 信息流广告
 *
 */
public class MbNativeFeedAdWorker extends BaseAdWorker {

    /**
     * Created in loadAfterInit and set back to null in destroy; doShow treats null as "nothing
     * loaded".
     */
    private MBNativeAdvancedHandler nativeHandler;

    public MbNativeFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The ad view is removed from its parent before release so the container does not keep a
        // view whose handler is gone; removal errors are only printed.
        if (nativeHandler != null) {
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                try {
                    parent.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeHandler.release();
            // Clearing the field makes a later doShow take the not-loaded failure path.
            nativeHandler = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        // No handler means loadAfterInit never ran with an Activity or destroy already ran.
        if (nativeHandler == null) {
            String msg = StringLookup.decodeText("");
            reportShowFailure(msg);
            return;
        }
        boolean isShowSuccess = false;
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup anyTrad = nativeHandler.getAdViewGroup();
            // Adding a view that already has a parent throws IllegalStateException in Android, so
            // an already attached ad counts as a show failure.
            if (params.getBannerContainer() != null && anyTrad.getParent() == null) {
                isShowSuccess = true;
                params.getBannerContainer().addView(anyTrad);
                // Resumes the handler once its view is in the container.
                nativeHandler.onResume();
            }
        }
        // Any path that did not attach the view reports a show failure, but only when a listener
        // exists.
        if (!isShowSuccess && adListener != null) {
            String msg = StringLookup.decodeText("");
            reportShowFailure(msg);
        }
    }

    /**
     * 显示失败的统一框架处理
     */
    private void reportShowFailure(String msg) {
        // A fixed decoded prefix is put before the message, and the log line adds another before
        // it.
        msg = StringLookup.decodeText("") + msg;
        LogUtils.logi(null, StringLookup.decodeText("") + msg);
        loadFailStat(msg);
        // Listeners that implement IAdListener2 receive the message in an ErrorInfo with code -1;
        // others get the no-argument callback.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, msg));
        } else {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        // MBNativeAdvancedHandler is built from an Activity, so any other context skips straight
        // to the failure branch.
        if(context instanceof Activity) {
            final Activity activity = (Activity) context;
            int bannerWidth = 0;
            if (params.getBannerContainer() != null) {
                bannerWidth = params.getBannerContainer().getWidth();
            }
            // The container may not be laid out yet and report width 0; the screen width is used
            // then.
            if (bannerWidth == 0) {
                bannerWidth = ScreenUtils.getScreenWidth();
            }

            final int viewW = bannerWidth;
            // Height keeps a 1.28 width-to-height ratio, truncated to int: a 1080 px width gives
            // 1080 / 1.28 = 843.75, so 843 px.
            final int viewH = (int) (bannerWidth / 1.28f);
            // Both portion ids are passed as they stand to the handler constructor.
            nativeHandler = new MBNativeAdvancedHandler(activity, this.portionId, this.portionId2);
            nativeHandler.setNativeViewSize(viewW, viewH);
            nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
            nativeHandler.setPlayMuteState(1);
            nativeHandler.autoLoopPlay(3);
            nativeHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + s);
                    loadFailStat(s);
                    // A failed load is recorded and the worker moves on to the next source through
                    // loadNext.
                    loadNext();
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    if (adListener != null) {
                        // Impressions reported by the SDK are forwarded as the show event.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));

                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));

                    if (adListener != null) {
                        // Only close is forwarded among the remaining callbacks; leave-app and
                        // full-screen events are just logged.
                        adListener.onAdClosed();
                    }
                }
            });
            // Loading starts only after the listener is set, so no callback is missed.
            nativeHandler.load();
        } else {
            String msg = StringLookup.decodeText("");
            LogUtils.loge(AD_LOG_TAG, msg);
            // Same record-then-fallback sequence as onLoadFailed.
            loadFailStat(msg);
            loadNext();
        }
    }

}
