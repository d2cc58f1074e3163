/*
 * Feed-ad source that requests ads through the ad SDK's load manager and keeps the first ad
 * returned. It shows that ad by adding its view to the banner container from the worker params. A
 * failed load calls loadNext and records a fail stat. A successful load stores the ad's eCPM and
 * notifies the ad listener, which later also receives clicks and impressions. doShow does nothing
 * until a successful load has set feedAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 信息流广告数据源
 */
public class FeedAdSource extends BaseAdSource {

    /**
     * Set by the load callback to the first ad of a successful response; it stays null before
     * then, which doShow checks.
     */
    private KsFeedAd feedAd;

    public FeedAdSource(Context context, AdSource item, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams workerParams, String key) {
        super(context, item, positionConfigItem, iAdListener, workerParams, key);
    }


    @Override
    public void doShow(Activity activity) {
        // Shows the ad only when its view has no parent yet, so a repeat call does not add the
        // same view a second time.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {

                // The stored price is the SDK eCPM divided by 100, so multiplying by 100 gives it
                // back; a stored 12.5 is sent as 1250.
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }

                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads the ad's declared field with the decoded name by reflection. It throws, through
        // the declared Throwable, if the field is missing or holds something other than an AdInfo.
        Field field = feedAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(feedAd);
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFeedAd(getPositionId(), new KsLoadManager.FeedAdListener() {
            /**
             * 请求广告失败
             * @param errorCode 错误码
             * @param msg 错误信息
             */
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + errorCode + StringLookup.decodeText("") + msg);
                // On error the next source is tried first, and then the failure is recorded with
                // the code and message joined.
                loadNext();
                loadFailStat(errorCode + StringLookup.decodeText("") + msg);
            }

            /**
             * 请求广告回调
             * @param ksFeedAdList 请求成功的广告
             */
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAdList) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
                // A null or empty list, or a null first entry, is treated as a failure and takes
                // the same path as onError; ads after index 0 are ignored.
                if (ksFeedAdList == null || ksFeedAdList.size() <= 0 || ksFeedAdList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringLookup.decodeText(""));
                    return;
                }
                feedAd = ksFeedAdList.get(0);
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    /**
                     * 广告点击回调
                     */
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        // Clicks and impressions are forwarded only if an ad listener was
                        // supplied.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    /**
                     * 不喜欢按钮点击回调
                     */
                    @Override
                    public void onDislikeClicked() {
                    }

                    /**
                     * 广告展示回调
                     */
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
                // The SDK eCPM is divided by 100 to get the stored price, so 1250 becomes 12.5; a
                // zero or negative value leaves the current price unchanged.
                if (feedAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(feedAd.getECPM() / 100d);
                }
                if (adListener != null) {
                    // onAdLoaded is sent only after feedAd and its price are set, so a show
                    // triggered from it finds both ready.
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
