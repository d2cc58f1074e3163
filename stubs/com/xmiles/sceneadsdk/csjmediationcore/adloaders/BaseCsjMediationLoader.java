// Stand-in for com.xmiles.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader (the Pangle-mediation part of
// the maker's ad SDK, not served): the helpers its loaders use to make their requests; nothing is fetched here.
package com.xmiles.sceneadsdk.csjmediationcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the mediation loaders: the activity that the ad is loaded for, the request's slot and video options,
 * the network that served the ad, and the running of a load once the mediation SDK is ready (here at once).
 */
public abstract class BaseCsjMediationLoader extends AdLoader {

    /** The activity the ad is loaded for: the context when it is one, else the activity on top; null when none. */
    protected Activity OooO0Oo;
    /** The network that served the ad (its platform id), as the ad data reports it. */
    protected String adSourceInfo;
    protected String adNetworkRitId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseCsjMediationLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
        OooO0Oo = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    }

    /** Runs the load on the main thread once the mediation SDK is ready. */
    protected void runLoadTask(Runnable task) {
        mainHandler.post(task);
    }

    /** The video options of a request: sound off. */
    protected TTVideoOption buildVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }

    /** The slot of a request with the given video options. */
    protected AdSlot OooOOOo(TTVideoOption videoOption) {
        return new AdSlot.Builder().setTTVideoOption(videoOption).build();
    }

    /** Keeps which network (platform id and its own ad id) served the ad. */
    protected void recordAdNetwork(int platformId, String ritId) {
        adSourceInfo = String.valueOf(platformId);
        adNetworkRitId = ritId;
    }

    /** Shows a self-rendered ad in the banner container of the params (video or image mode alike). */
    protected void showSelfRenderAd(boolean videoMode) {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        TextView adView = new TextView(container.getContext());
        adView.setText("AD");
        container.removeAllViews();
        container.addView(adView);
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
