/*
 * Loads GDT rewarded-video ads and takes part in price bidding against other ad loaders. When
 * property is 5 and biddingMode is 1, loadAfterInit calls AdInfoReporter.reportDeviceInfo with the
 * app id, position id and the SDK buyer id. The reply's first group and first item give a token, a
 * price and win and loss URLs, which storeBidResult saves and then checks against any grouped
 * loader. On every other path resetBidding clears the bid. The abstract hooks let subclasses
 * continue once a bid is known or settled, and reportWin and reportLoss fill the saved URLs with
 * the outcome and send them through Volley.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.gdtcore.GDTSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通激励视频广告
 */
public abstract class GdtRewardVideoAdLoader extends AdLoader {

    private static final String keyPlaceholder = StringLookup.decodeText("");
    private static final String pricePlaceholder = StringLookup.decodeText("");
    private static final String indexPlaceholder = StringLookup.decodeText("");
    /**
     * Read once per instance from AdConfigManager3. Only the value 1 enables the server bid
     * request and the win and loss URL reports.
     */
    public final int biddingMode = AdConfigManager3.getInstance().getBidType();
    /**
     * Resolved from the constructor context, falling back to the top activity. It can still be
     * null, and isSupportCache then returns false.
     */
    public Activity activity;
    /**
     * Set by storeBidResult and cleared by resetBidding. createRewardVideoAd chooses its
     * constructor by whether a token like this one is empty.
     */
    public String bidToken;
    public String winUrl;
    public String lossUrl;
    /**
     * Reply price divided by 100, so price text 1250 becomes 12.5. Null when there is no bid or
     * the text did not parse.
     */
    public Double biddingPrice;
    /**
     * Cents value computed in biddingECPMWin and passed to reportWin.
     */
    public int winEcpmCents;
    public boolean biddingWon;
    // 竞价聚合时用于比价
    private AdLoader groupLoader;

    public GdtRewardVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, listener, params, sceneAdId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Called from biddingECPMWin before the win URL is sent.
     */
    public abstract void onBidWin();

    /**
     * Receives the winner's source name and the loss price in cents from lossEcpmCents.
     */
    public abstract void onBidLoss(String sourceName, int lossPrice);

    /**
     * Called by resetBidding on every path, and by storeBidResult unless biddingS2SFailed is
     * already set.
     */
    public abstract void onBidResultReady();

    // Static accessors used by the bidding callback
    public static void reportLoadFail(GdtRewardVideoAdLoader loader, String message) {
        loader.loadFailStat(message);
    }

    public static boolean isTimedOut(GdtRewardVideoAdLoader loader) {
        return loader.isTimeOut;
    }

    public static void triggerLoadNext(GdtRewardVideoAdLoader loader) {
        loader.loadNext();
    }

    public static boolean timedOutOf(GdtRewardVideoAdLoader loader) {
        return loader.isTimeOut;
    }

    /**
     * The price may be null when the reply's price text failed to parse. The token and URLs are
     * still stored.
     */
    public static void applyBidResult(GdtRewardVideoAdLoader loader, String token, Double price, String winReportUrl, String lossReportUrl) {
        loader.storeBidResult(token, price, winReportUrl, lossReportUrl);
    }

    /**
     * Adds the configured loss offset to the winner's ecpm, converts to cents and truncates toward
     * zero. Example: 12.345 plus 0.1 is 12.445, which becomes 1244.5 and is truncated to 1244.
     */
    private int lossEcpmCents(double ecpmYuan) {
        BigDecimal lossPriceDiff = AdConfigManager3.getInstance().getLossPrice();
        BigDecimal result = BigDecimal.valueOf(ecpmYuan)
                .add(lossPriceDiff)
                .multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.DOWN);
        return result.intValue();
    }

    /**
     * Same arithmetic with the win offset. With ecpm 0, as biddingECPMWin passes when there is no
     * competitor, the result is just the offset times 100, so 0.5 gives 50.
     */
    private int winEcpmCents(double ecpmYuan) {
        BigDecimal winPriceDiff = AdConfigManager3.getInstance().getWinPrice();
        BigDecimal result = BigDecimal.valueOf(ecpmYuan)
                .add(winPriceDiff)
                .multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.DOWN);
        return result.intValue();
    }

    /**
     * The load-named pair serves as the Volley callbacks for reportLoss and the report-named pair
     * for reportWin. Each writes one debug log tagged with sceneAdId.
     */
    private void logLoadSuccess(String response) {
        LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText(""));
    }

    private void logLoadError(VolleyError error) {
        LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText(""));
    }

    private void logReportSuccess(String response) {
        LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText(""));
    }

    private void logReportError(VolleyError error) {
        LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText(""));
    }

    /**
     * Drops any bid token and price so the subclass proceeds as if no bid exists. The win and loss
     * URLs are left unchanged.
     */
    private void resetBidding() {
        bidToken = null;
        biddingPrice = null;
        onBidResultReady();
    }

    private void storeBidResult(String token, Double price, String winReportUrl, String lossReportUrl) {
        bidToken = token;
        biddingPrice = price;
        winUrl = winReportUrl;
        lossUrl = lossReportUrl;

        // Sets the current source price before the comparison below, which reads biddingPrice.
        setCurADSourceEcpmPrice(price);

        // 竞价聚合时，直接在这里比较价格，决策是否进入下一阶竞价
        AdLoader groupLoader = this.groupLoader;
        if (groupLoader != null) {
            compareGroupAdLoaderEcpm(groupLoader);
        }

        // If a comparison has already lost, loadNext and the failure statistic have run, so the
        // subclass is not told a bid is ready.
        if (!biddingS2SFailed) {
            onBidResultReady();
        }
    }

    /**
     * Sends the loss report only in bidding mode with a stored URL. keyPlaceholder becomes the
     * winner price (empty when 0), pricePlaceholder the winner source and indexPlaceholder the
     * failType, which is 1 from biddingECPMLoss and 4 from a failed bid request. The filled URL is
     * written back into lossUrl.
     */
    public void reportLoss(String winnerSource, int winnerPrice, int failType) {
        String loss = lossUrl;
        if (loss != null && property == 5 && biddingMode == 1) {
            lossUrl = loss.replace(keyPlaceholder, winnerPrice == 0 ? "" : String.valueOf(winnerPrice))
                    .replace(pricePlaceholder, winnerSource)
                    .replace(indexPlaceholder, String.valueOf(failType));
            LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText("") + lossUrl);

            StringVolleyRequest request = StringVolleyRequest.newBuilder(SceneAdSdk.getApplication())
                    .url(lossUrl)
                    .onSuccess(this::logLoadSuccess)
                    .onError(this::logLoadError)
                    .build();
            request.execute();
        }
    }

    /**
     * Fills keyPlaceholder with the win price, or empty for 0, stores the result back in winUrl
     * and requests it. It does nothing unless property is 5, biddingMode is 1 and a win URL was
     * stored.
     */
    public void reportWin(int winPrice) {
        String winUrl = this.winUrl;
        if (winUrl != null && property == 5 && biddingMode == 1) {
            this.winUrl = winUrl.replace(keyPlaceholder, winPrice == 0 ? "" : String.valueOf(winPrice));
            LogUtils.logd(StringLookup.decodeText("") + sceneAdId, StringLookup.decodeText("") + this.winUrl);

            StringVolleyRequest request = StringVolleyRequest.newBuilder(SceneAdSdk.getApplication())
                    .url(this.winUrl)
                    .onSuccess(this::logReportSuccess)
                    .onError(this::logReportError)
                    .build();
            request.execute();
        }
    }

    /**
     * Attaches server-side verification built from the base loader's reward callback user id and
     * extra data.
     */
    public ExpressRewardVideoAD createExpressRewardVideoAd(Context context, String appId, ExpressRewardVideoAdListener listener) {
        ExpressRewardVideoAD rewardVideoAD = new ExpressRewardVideoAD(context, appId, listener);
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty token selects the
     * bidding constructor with the flag true. Verification options are set on both paths.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String bidToken) {
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoAD = new RewardVideoAD(context, appId, listener);
        } else {
            rewardVideoAD = new RewardVideoAD(context, appId, listener, true, bidToken);
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }

    public String getGdtAppId() {
        // The source must be a GDTSource, or the cast throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * In bidding mode the stored bid price wins and the ecpm argument is ignored. If biddingMode
     * is not 1, ecpm is in cents, so 1500 becomes 15.0, while -1 leaves the price unchanged.
     * Outside property 5, adPrice is parsed, and a null or malformed string is ignored.
     */
    public void updateEcpmPrice(int ecpm, String adPrice) {
        if (property == 5) {
            if (biddingMode == 1) {
                Double price = biddingPrice;
                if (price != null) {
                    setCurADSourceEcpmPrice(price);
                }
            } else {
                if (ecpm != -1) {
                    setCurADSourceEcpmPrice(((double) ecpm) / 100);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(adPrice));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // Converts the winner's ecpm plus the loss offset to cents. It tells the subclass first,
        // then sends the loss URL with failType 1.
        if (property == 5) {
            double ecpm = adLoader.getEcpmByProperty();
            int lossCents = lossEcpmCents(ecpm);
            LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + lossCents);
            onBidLoss(AdSourceTypeMapper.toSourceName(adLoader.getSource().getSourceType()), lossCents);
            reportLoss(AdSourceTypeMapper.toSourceName(adLoader.getSource().getSourceType()), lossCents, 1);
        }
    }

    @Override
    public void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        if (property == 5) {
            biddingWon = true;
            // A null competitor means no other price to beat, so the win price is the win offset
            // alone.
            if (adLoader == null) {
                winEcpmCents = winEcpmCents(0);
            } else {
                double ecpm = adLoader.getEcpmByProperty();
                winEcpmCents = winEcpmCents(ecpm);
            }

            LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + winEcpmCents);
            LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + winEcpmCents);
            onBidWin();
            reportWin(winEcpmCents);
        }
    }

    @Override
    public void compareGroupAdLoaderEcpm(AdLoader adLoader) {
        // A loader never competes against itself.
        if (this == adLoader) {
            return;
        }
        if (property == 5) {
            if (biddingMode == 1 && biddingPrice != null) {
                // Remembered even when this loader is not beaten here.
                groupLoader = adLoader;
                // Ties count as a loss. A competitor at 12.0 against a bid of 11.5, or at 11.5
                // against 11.5, ends this loader's turn.
                if (adLoader.getEcpmByProperty() >= biddingPrice) {
                    LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + positionId +
                            StringLookup.decodeText("") + adLoader.getEcpmByProperty() + StringLookup.decodeText("") + adLoader.getSource().getSourceType() + StringLookup.decodeText("") + adLoader.getPositionId() + StringLookup.decodeText(""));
                    biddingECPMLoss(adLoader);
                    loadNext();
                    loadFailStat(StringLookup.decodeText(""));
                    // Set last, after the loss report, loadNext and the failure statistic.
                    // storeBidResult reads it to suppress onBidResultReady.
                    biddingS2SFailed = true;
                }
            }
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdTypeMapping.resolveAdSourceType(this);
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was resolved at construction.
        return activity != null;
    }

    @Override
    public void loadAfterInit() {
        if (property == 5) {
            if (biddingMode == 1) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                AdInfoReporter.getInstance().reportDeviceInfo(getGdtAppId(), positionId, buyerId, new ResultCallback7<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        // The reply is handled on the main thread, where the loader's state is
                        // changed.
                        MainHandler.runOnMainThread(() -> handleResponse(adResponse));
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Transport failures are reported with code "504" and the service's
                        // message.
                        notifyFailure(String.valueOf(504), errorMessage);
                    }

                    private void handleResponse(AdResponse response) {
                        // A reply arriving after the loader timed out is dropped, so no state
                        // changes.
                        if (timedOutOf(GdtRewardVideoAdLoader.this)) {
                            return;
                        }

                        String token = response.token;
                        List<AdResponse.BiddingGroup> groups = response.groups;
                        if (groups != null && !groups.isEmpty()) {
                            // Only the first group and its first item are used. Later groups and
                            // items are ignored.
                            AdResponse.BiddingGroup group = groups.get(0);
                            List<AdResponse.BiddingGroup.BiddingItem> items = group.items;
                            if (items != null && !items.isEmpty()) {
                                AdResponse.BiddingGroup.BiddingItem item = items.get(0);
                                String priceStr = item.priceText;
                                if (priceStr != null) {
                                    Double price = null;
                                    try {
                                        // A price text that does not parse leaves price null, but
                                        // the token and URLs are still applied.
                                        price = Double.parseDouble(priceStr) / 100;
                                    } catch (Exception e) {
                                    }
                                    String winUrl = item.winUrl;
                                    String lossUrl = item.lossUrl;
                                    applyBidResult(GdtRewardVideoAdLoader.this, token, price, winUrl, lossUrl);
                                    return;
                                }
                            }
                        }
                        // Reached when groups, items or the price text are missing. The response
                        // message is used as the failure code.
                        notifyFailure(response.message, StringLookup.decodeText(""));
                    }

                    private void notifyFailure(String code, String message) {
                        MainHandler.runOnMainThread(() -> handleFailure(code, message));
                    }

                    private void handleFailure(String code, String message) {
                        // Failures after timeout are ignored, as with successful replies.
                        if (isTimedOut(GdtRewardVideoAdLoader.this)) {
                            return;
                        }
                        triggerLoadNext(GdtRewardVideoAdLoader.this);
                        reportLoadFail(GdtRewardVideoAdLoader.this, code + StringLookup.decodeText("") + message);
                        // An empty source with price 0 leaves the price placeholder empty. The
                        // report goes out only if a loss URL was stored earlier.
                        reportLoss("", 0, 4);
                    }
                });
            } else {
                // Both non-bidding paths finish at once with no bid.
                resetBidding();
            }
        } else {
            resetBidding();
        }
    }

    @Override
    public void setAdvertisersEvent() {
        // parsed is assigned before any field is copied. If a later step throws, such as a bad
        // nested JSON string, the fields already copied are still applied below.
        JSONObject parsed = null;
        try {
            JSONObject data = (JSONObject) getAdvertisersInformation();
            if (data != null) {
                JSONObject result = new JSONObject();
                parsed = result;
                result.put(StringLookup.decodeText(""), data.optString(StringLookup.decodeText(""), null));
                result.put(StringLookup.decodeText(""), data.optString(StringLookup.decodeText(""), null));
                result.put(StringLookup.decodeText(""), data.optString(StringLookup.decodeText(""), null));
                // One field of the advertiser data holds a JSON string. Two more values are read
                // from inside it.
                String innerJson = data.optString(StringLookup.decodeText(""), StringLookup.decodeText(""));
                JSONObject inner = new JSONObject(innerJson);
                result.put(StringLookup.decodeText(""), inner.optString(StringLookup.decodeText(""), null));
                result.put(StringLookup.decodeText(""), inner.optString(StringLookup.decodeText(""), null));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.loge(null, StringLookup.decodeText(""));
        }

        // Null when getAdvertisersInformation returned null or the cast failed, and then the
        // statistics bean is left unchanged.
        if (parsed != null) {
            mStatisticsAdBean.setAdAppName(parsed.optString(StringLookup.decodeText(""), null));
            mStatisticsAdBean.setAdAppDeveloperName(parsed.optString(StringLookup.decodeText(""), null));
            mStatisticsAdBean.setAdAppPackageName(parsed.optString(StringLookup.decodeText(""), null));
            mStatisticsAdBean.setAdDesc(parsed.optString(StringLookup.decodeText(""), null));
            mStatisticsAdBean.setAdTitle(parsed.optString(StringLookup.decodeText(""), null));
        }
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return new NativeAdRenderWrapper(render);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }

    /**
     * PROPERTY_BIDDING equals the literal 5 that property is compared to throughout the loader,
     * and NO_VALUE equals the -1 that updateEcpmPrice skips.
     */
    public interface RewardAdConstants {
        int STATUS_SUCCESS = 1;
        int STATUS_FAIL = 2;
        int STATUS_TIMEOUT = 3;
        int STATUS_CANCEL = 4;
        int NO_VALUE = -1;
        int PROPERTY_BIDDING = 5;
    }
}
