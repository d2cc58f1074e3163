/*
 * Loads a Mintegral self-rendered ad for a feed slot. loadAfterInit builds the request properties,
 * creates an MBNativeHandler, registers a listener and then starts the load. The first campaign
 * returned is wrapped as the MintegralNativeAdData that doShow later attaches to an activity and
 * renders. An empty result or a load error moves on through loadNext. destroy releases the handler
 * that the load created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述：mintegral自渲染广告
 */
public class MintegralNativeAdLoader extends BaseAdWorker {

    /**
     * Stays null until loadAfterInit runs, which is why destroy checks it before releasing.
     */
    private MBNativeHandler nativeHandler;

    public MintegralNativeAdLoader(Context context, AdSource sdkPosition, PositionConfigBean.PositionConfigItem positionConfig, IAdListener
            adListener, AdWorkerParams params, String portionId) {
        super(context, sdkPosition, positionConfig, adListener, params, portionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            nativeHandler.release();
        }
    }

    @Override
    public void doShow(Activity activity) {
        ((MintegralNativeAdData) nativeAdData).attachActivity(activity);
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isVideo() {
        // True when the image list exists but is empty or its first URL is empty. A null ad or a
        // null list counts as not video.
        return nativeAdData != null && nativeAdData.getImageUrlList() != null && (nativeAdData.getImageUrlList().size() == 0 || TextUtils.isEmpty(nativeAdData.getImageUrlList().get(0)));
    }

    @Override
    public void loadAfterInit() {

        // Built from portionId and portionId2. Three more entries are added before the handler is
        // created.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        properties.put(StringLookup.decodeText(""), 1);
        int imageWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            // getWidth returns 0 for a view that has not been laid out yet, and that case falls
            // through to the screen width below.
            imageWidth = params.getBannerContainer().getWidth();
        }
        // 容器宽度未知时使用屏幕宽度
        if (imageWidth == 0) {
            imageWidth = ScreenUtils.getScreenWidth();
        }
        properties.put(StringLookup.decodeText(""), imageWidth);
        properties.put(StringLookup.decodeText(""), true);

        //创建实例
        nativeHandler = new MBNativeHandler(properties, context);
        //监听加载和展示状态
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (list != null && list.size() > 0) {
                    // Only the first campaign is used, and any others in the list are dropped.
                    Campaign campaign = list.get(0);
                    nativeAdData = new MintegralNativeAdData(params != null ? params.getBannerContainer() : null, campaign, nativeHandler, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An empty or null list goes to loadNext without a loadFailStat call, unlike
                    // the error callback below.
                    loadNext();
                }
            }


            @Override
            public void onAdLoadError(String s) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + s);
                // The error text is recorded with loadFailStat before the worker moves on through
                // loadNext.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(int i) {
                // Impressions and frame loads are only logged, and adListener is not notified of
                // them.
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }
        });
        // The load starts only after the listener is set, so no callback arrives before it is
        // registered.
        nativeHandler.load();
    }

}
