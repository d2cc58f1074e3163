/*
 * Loads, renders and shows one bytedance express banner ad as a step in the ad framework's request
 * pipeline. loadBannerAd sizes the slot from the banner container, requests one ad, keeps the
 * first result in nativeAd and renders it. The listener's onAdLoaded fires only after rendering
 * succeeds, while a load or render failure moves the pipeline on through loadNext. doShow later
 * attaches the rendered view to the same container, and onDestroy releases the ad, so doShow and
 * getAdvertisersInformation depend on a load having stored nativeAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils;
import com.xmiles.sceneadsdk.utils.PxUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerLoader extends AbstractAdRequest {
    private TTNativeExpressAd nativeAd;

    /**
     * 模板广告期望高度，单位dp
     */
    public int bannerHeight = 0;

    public ExpressBannerLoader(Context context, AdSource position, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, position, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadBannerAd() {
        // The width falls back to 320 dp when there is no container or it has no measured width
        // yet, for example before layout.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // Usable width excludes padding: a 1080 px container with 40 px padding on each side
            // gives 1000 px, which px2dip converts before it goes into the slot.
            int containerWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (containerWidth > 0) {
                width = PxUtils.px2dip(containerWidth);
            }
        }

        // Asks for a single ad, with the computed width and bannerHeight as the expected express
        // view size in dp; bannerHeight stays 0 unless a caller sets it.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, bannerHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        // A bid is attached only when it is non-empty, so plain loads and bidding loads share this
        // path.
        if(!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }

        AdSlot adSlot = builder.build();

        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                loadFailStat(i + StringLookup.decodeText("") + s);
                // The failure is recorded first, then loadNext lets the pipeline move on to
                // another source.
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // A null or empty list returns without calling loadNext or any listener method.
                if (adList == null || adList.size() == 0) {
                    return;
                }

                // Only the first ad is used, matching the single-ad request above.
                nativeAd = adList.get(0);
                // Extras are recorded and listeners attached before render(), so the render
                // callbacks below are in place when they fire.
                fillStatisticsExtras(nativeAd.getMediaExtraInfo());
                nativeAd.setDownloadListener(new InstallReminderListener(ExpressBannerLoader.this));
                nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Each show clears the inherited mIsClick and mIsNotifyShowEvent flags
                        // before the listener is told.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure is handled like a load failure and moves the pipeline
                        // on with loadNext.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            // Loaded is reported here rather than in onNativeExpressAdLoad, so
                            // callers only hear of a banner that has rendered.
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                    }
                });

                // render() leads to the onRenderSuccess or onRenderFail callback set just above.
                nativeAd.render();

            }
        });
    }

    @Override
    public String getAdSourceKey() {
        // The bidding token is built from the slot that buildAdSlot returns, not from the
        // container-sized slot built in loadBannerAd.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad's concrete class, then calls a no-argument method
        // declared on that field's value and casts the result to JSONObject; a null nativeAd, a
        // missing name or a wrong type throws to the caller.
        Field bannerclient = nativeAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        bannerclient.setAccessible(true);

        Object bannerClientObj = bannerclient.get(nativeAd);
        Method getExtraInfo = bannerClientObj.getClass().getDeclaredMethod(StringLookup.decodeText(""));
        return (JSONObject) getExtraInfo.invoke(bannerClientObj);
    }

    @Override
    public void doShow(Activity activity) {
        // The parent check stops the same view from being added twice, since ViewGroup.addView
        // rejects a child that already has a parent.
        if (nativeAd != null && nativeAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                nativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // Choosing a dislike reason detaches the banner and reports it as closed.
                        if (nativeAd != null) {
                            ViewUtils.removeParent(nativeAd.getExpressAdView());
                        }

                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                params.getBannerContainer().addView(nativeAd.getExpressAdView());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling nativeAd after destroy makes a later doShow do nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
