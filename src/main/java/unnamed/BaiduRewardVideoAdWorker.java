/*
 * Loads and shows a Baidu rewarded video as one ad source of the ad SDK. loadAfterInit creates the
 * RewardVideoAd with a listener that forwards each event to adListener. Both failure paths record
 * a failure stat and hand over with loadNext. In bidding mode the loaded ad's ECPM level becomes
 * this source's price. The ad reports a bidding win when it is shown, and biddingECPMLoss reports
 * a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度 激励视频
 *
 */
public class BaiduRewardVideoAdWorker extends BaiduAdLoader {

	/**
	 * Created only in loadAfterInit; doShow and the listener rely on it existing.
	 */
	private RewardVideoAd rewardVideoAd;

	public BaiduRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
			IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
		super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
	}

	@Override
	public boolean isVideo() {
		return true;
	}

	@Override
	public void doShow(Activity activity) {
		// There is no null check, so showing before loadAfterInit throws NullPointerException.
		rewardVideoAd.show();
	}

	@Override
	public void loadAfterInit() {
		rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
			@Override
			public void onAdShow() {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				if (adListener != null) {
					adListener.onAdShowed();
				}

				// The bidding win is reported when the ad is shown, using the ad's own ECPM level.
				if (rewardVideoAd != null) {
					LogUtils.logd(AD_LOG_TAG, StringLookup.decodeText("") + getSource().getSourceType() + StringLookup.decodeText("") + positionId + StringLookup.decodeText("") + rewardVideoAd.getECPMLevel());
					rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
				}
			}

			@Override
			public void onAdClick() {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onAdClose(float v) {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}

			@Override
			public void onAdFailed(String s) {
				LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText("") + s);
				// The failure is recorded before loadNext moves on, so the stat belongs to this
				// source.
				loadFailStat(s);
				loadNext();
			}

			@Override
			public void onAdLoaded() {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				// The price is stored before adListener.onAdLoaded runs, so the listener can
				// already read it.
				if (isBiddingMode()) {
					double price = parseEcpmPrice(rewardVideoAd.getECPMLevel());
					setCurADSourceEcpmPrice(price);
				}
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onAdSkip(float v) {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				if (adListener != null) {
					adListener.onSkippedVideo();
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
				loadFailStat(StringLookup.decodeText(""));
				loadNext();
			}

			@Override
			public void onVideoDownloadSuccess() {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
			}

			@Override
			public void playCompletion() {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
				if (adListener != null) {
					adListener.onVideoFinish();
				}
			}

			@Override
			public void onRewardVerify(boolean b) {
				LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText("") + b);
				// onRewardFinish fires whatever the verification result; onStimulateSuccess fires
				// only when verification passed.
				if (adListener != null) {
					adListener.onRewardFinish();
					if (b) {
						LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
						adListener.onStimulateSuccess();
					}
				}
			}
		}, true);
		rewardVideoAd.setDownloadAppConfirmPolicy(3);//应用下载确认弹窗策略
		rewardVideoAd.load();
	}
	
	@Override
	public void biddingECPMLoss(AdLoader adLoader) {
		super.biddingECPMLoss(adLoader);
		// Guards against a loss notice arriving before loadAfterInit created the ad.
		if (rewardVideoAd != null) {
			String sourceECPM = getBiddingFailInfo();
			rewardVideoAd.biddingFail(sourceECPM);
		}
	}
}
