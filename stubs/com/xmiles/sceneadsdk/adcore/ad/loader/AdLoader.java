// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader (the maker's ad SDK, not served): the loader of one ad
// from one ad source, the base of the app's own per-network loaders.
package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoaderGroup;

/**
 * Loads one ad of one ad source for an ad position, as the position's config item names it. A subclass talks to the
 * network in {@link #loadAfterInit()} and shows in {@link #doShow(Activity)}; it answers {@link #adListener}, which
 * records the result and hands it to the loader group the loader sits in (or, outside a group, to the caller's own
 * listener). Loaders of a group are linked in order through {@link #getNextLoader()}.
 */
public abstract class AdLoader {

    public static final String AD_LOG_TAG = "AdLoader";

    protected final Context context;
    protected final Application application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final IAdListener adListener;
    protected final AdWorkerParams params;
    protected final String sceneAdId;
    protected final String positionId;
    /** The bidding property of the config item: 5 is a server-side bid. */
    protected int property;

    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    /** Whether the last load brought an ad, and whether it has answered at all. */
    public boolean loadSucceed;
    public boolean mHasLoadResult;
    /** The eCPM the network gave for the loaded ad; null while none came. */
    public Double curADSourceEcpmPrice;
    /** The eCPM the config gives for this source; null while the config gives none. */
    public Double thirdEcpm;
    /** The loaded native ad whose content {@link #renderNativeView()} shows; null while none is loaded. */
    protected NativeAd<?> nativeAdData;
    /** Whether the load ran out of time; the placeholder load here always answers in time. */
    protected boolean isTimeOut;
    /** Whether the server-side bid of this loader lost or failed. */
    protected boolean biddingS2SFailed;
    /** Whether the shown ad was clicked; a loader clears it when its ad is shown anew. */
    protected boolean mIsClick;
    /** Whether the show of the ad was reported; a loader clears it when its ad is shown anew. */
    protected boolean mIsNotifyShowEvent;

    private final IAdListener sourceListener;
    private AdLoader nextLoader;
    private AdLoaderGroup parentGroup;
    private int index;
    private boolean hasTransferShow;
    private boolean needRecordShowCount;
    private long requestConfigTimeCost;
    private int cacheExpireTime;
    private SceneAdRequest sceneAdRequest;
    private AdWorker targetWorker;
    private String loadFailMessage;
    private String showFailMessage;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.sourceListener = adListener;
        this.adListener = new ResultListener();
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem.getAdId();
    }

    /** Starts the network's load. */
    protected abstract void loadAfterInit();

    /** Shows the loaded ad on the activity. */
    protected abstract void doShow(Activity activity);

    /** Loads the ad; the result comes through {@link #adListener}. */
    public void load() {
        loadSucceed = false;
        mHasLoadResult = false;
        loadAfterInit();
    }

    /** This loader brought no ad: the group goes on with the others. */
    public void loadNext() {
        onResult(false);
    }

    /** Keeps why the load failed, for the statistics. */
    public void loadFailStat(String message) {
        loadFailMessage = message;
    }

    /** Keeps why the show failed, for the statistics. */
    public void showFailStat(String message) {
        showFailMessage = message;
    }

    /** Binds the show to the worker, params and listener of the group that shows it; the loader shows itself. */
    public AdLoader toEntity(Context context, AdWorker adWorker, AdWorkerParams params, IAdListener listener) {
        targetWorker = adWorker;
        return this;
    }

    /** Shows the loaded ad; a loader once shown is marked so that a group takes another one next time. */
    public void show(Activity activity, int adCount) {
        hasTransferShow = true;
        doShow(activity);
    }

    public void destroy() {
    }

    /** Whether the loaded ad is a video; a video loader says so. */
    public boolean isVideo() {
        return false;
    }

    /** Shows the loaded native ad's title in the banner container of the params, and registers the container for clicks. */
    public void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container == null || nativeAdData == null) {
            adListener.onAdShowFailed();
            return;
        }
        TextView adView = new TextView(container.getContext());
        adView.setText(nativeAdData.getTitle());
        container.removeAllViews();
        container.addView(adView);
        nativeAdData.doRegister(container, adView);
        adListener.onAdShowed();
    }

    /** The user id the network hands to the server-side reward check: the device's Android id. */
    protected String makeRewardCallbackUserid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The extra data the network hands to the server-side reward check: the ad position and session, as JSON. */
    protected String makeRewardCallbackExtraData() {
        JSONObject data = new JSONObject();
        try {
            data.put("positionId", positionId);
            data.put("sceneAdId", sceneAdId);
            data.put("sessionId", mStatisticsAdBean.getSessionId());
        } catch (JSONException e) {
            // keys and values are plain
        }
        return data.toString();
    }

    private void onResult(boolean succeed) {
        if (mHasLoadResult) {
            return;
        }
        loadSucceed = succeed;
        mHasLoadResult = true;
        if (parentGroup != null) {
            parentGroup.loadOne(this);
        } else if (sourceListener != null) {
            if (succeed) {
                sourceListener.onAdLoaded();
            } else {
                sourceListener.onAdFailed(loadFailMessage);
            }
        }
    }

    /** The first loader from this one on along the chain that has an ad. */
    public AdLoader getSucceedLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.loadSucceed) {
                return loader;
            }
        }
        return null;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoaderGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    /** The place of the loader in its group, from 0. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The priority layer of the request; a smaller one is tried first. */
    public int getPriorityS() {
        return mStatisticsAdBean.getPriority();
    }

    /** The weight of the loader in its layer: the earlier configured one weighs less and is preferred. */
    public long getWeightL() {
        return index;
    }

    /** The eCPM bids are compared by: the network's own price for a bid, else the configured one. */
    public double getEcpmByProperty() {
        Double ecpm = property == 5 ? curADSourceEcpmPrice : thirdEcpm;
        return ecpm == null ? 0 : ecpm;
    }

    /** A subclass reports to its network that its bid won over the given loader. */
    public void biddingECPMWin(AdLoader other) {
    }

    /** A subclass reports to its network that its bid lost to the given loader. */
    public void biddingECPMLoss(AdLoader winner) {
    }

    /** A subclass that has no ad yet compares its bid with the given loader's. */
    public void compareGroupAdLoaderEcpm(AdLoader other) {
    }

    /** The networks that give the advertiser's facts answer them; others have none. */
    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** Puts the advertiser's details of the loaded ad into the statistics; a network that has them does it. */
    public void setAdvertisersEvent() {
    }

    /** The render the loader shows a native ad with; a network may wrap the caller's render. */
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    /** The render the loader shows an interstitial ad with; a network may wrap the caller's render. */
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    public boolean isCache() {
        return false;
    }

    public boolean isVADPosIdRequest() {
        return false;
    }

    public boolean isHighEcpmPoolCache() {
        return false;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /** Whether the ad has been shown; a loader that knows its ad's state answers from it. */
    public boolean isShow() {
        return hasTransferShow;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportPreLoad() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /** The kind of ad the loader gives; a subclass that knows it says so. */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public IAdListener getSourceListener() {
        return sourceListener;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getAdType() {
        return positionConfigItem.getAdType();
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public void setSessionId(String sessionId) {
        mStatisticsAdBean.setSessionId(sessionId);
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    /** The ad source this loader loads from. */
    public AdSource getSource() {
        return source;
    }

    /** The ad network's own id of the ad (its placement id). */
    public String getPositionId() {
        return positionId;
    }

    /** The type of the ad position (splash, reward video, feed, ...). */
    public int getPositionType() {
        return positionConfigItem.getAdPositionType();
    }

    /** The eCPM of the loaded ad; 0 while the network gave none. */
    public double getEcpm() {
        return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
    }

    /** Keeps the eCPM the network gave for the loaded ad. */
    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
    }

    /** The facts of this request that the statistics report. */
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /** Records the network's answers and passes the others on to the caller's listener. */
    private class ResultListener implements IAdListener {
        @Override
        public void onAdLoaded() {
            onResult(true);
        }

        @Override
        public void onAdFailed(String msg) {
            loadFailStat(msg);
            onResult(false);
        }

        @Override
        public void onAdClicked() {
            if (sourceListener != null) sourceListener.onAdClicked();
        }

        @Override
        public void onAdShowed() {
            if (sourceListener != null) sourceListener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            if (sourceListener != null) sourceListener.onAdShowFailed();
        }

        @Override
        public void onAdClosed() {
            if (sourceListener != null) sourceListener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            if (sourceListener != null) sourceListener.onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            if (sourceListener != null) sourceListener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (sourceListener != null) sourceListener.onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            if (sourceListener != null) sourceListener.onStimulateSuccess();
        }
    }
}
