/*
 * Hosts a splash ad view that loads one ad, shows it, and then reports that the splash has ended.
 * loadAd creates the ad worker on the first call, starts loading, and runs a progress bar whose
 * end also serves as the loading deadline. The volatile state field and showRequested flag are
 * shared by the ad callbacks, the animator listener and the callers of showAd or requestShow. Each
 * of close, show failure, video end, load failure and a missed deadline with a show requested
 * calls finish. finish stops progress, destroys the worker and fires the finish callback; static
 * helpers expose the private members to other code.
 */
package com.lorvaria.cleaner.module.launchad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ActivityChecker;
import unnamed.AdConfigManager2;
import unnamed.AdStatHelper;
import unnamed.BehaviorCounter;
import unnamed.ConfigHolder;
import unnamed.EventTracker;
import unnamed.EventTracker2;
import unnamed.FinishAdCallback;
import unnamed.MainHandler;
import unnamed.StatisticsHelper;
import unnamed.StringLookup;
import unnamed.TimingAnalyzer;

/**
 * 启动页广告展示View
 *
 */
public class StartupView extends RelativeLayout {

	/**
	 * 未初始化状态
	 */
	private volatile int state = State.NO_INIT;
	/**
	 * True once a caller wants the ad shown. While false, load outcomes only record state, and a
	 * later showAd acts on that state.
	 */
	private volatile boolean showRequested = false;
	/**
	 * Created at most once. After the first loadAd, state is no longer NO_INIT, so later calls
	 * reload this same worker; destroyAdWorker destroys it but keeps the reference.
	 */
	private AdWorker adWorker;
	private FrameLayout adContainer;
	private ProgressBar progressBar;
	private TextView tipsView;
	private ObjectAnimator progressAnimator;
	/**
	 * Wall-clock milliseconds at the latest loadAd call; onAdLoaded subtracts it to log the load
	 * time.
	 */
	private long startTime;
	/**
	 * 进度条时长
	 */
	private long durationMs;
	/**
	 * 结束闪屏广告的回调
	 */
	private FinishAdCallback finishCallback;

	/**
	 * finish removes any pending posting of this task from the main handler, so a late timeout
	 * cannot act after the splash has ended.
	 */
	private Runnable timeoutTask = this::onLoadTimeout;

	public StartupView(Context context) {
		super(context);
		// Every constructor inflates and binds the layout, so the child views exist before any
		// other method runs.
		initView();
	}

	public StartupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * 隐藏进度条
	 */
	private void hideProgress() {
		// Views are hidden only while an animator exists. cancel() also delivers onAnimationEnd to
		// the listener in startProgress.
		if (progressAnimator != null) {
			progressAnimator.cancel();
			progressAnimator = null;
			progressBar.setVisibility(GONE);
			tipsView.setVisibility(GONE);
		}
	}

	/**
	 * 结束展示闪屏广告
	 */
	private void finish() {
		LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText("") + state);
		MainHandler.removeMainCallbacks(timeoutTask);
		LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
		hideProgress();
		// The worker is destroyed before the callback, so whatever the callback does next never
		// meets a live ad.
		destroyAdWorker();
		if (finishCallback != null) {
			finishCallback.finishAd();
		}
	}

	/**
	 * 展示进度条
	 */
	private void runProgressAnimation() {
		startProgress();
	}

	private void bindViews() {
		// Being clickable makes this view consume touches, so they do not reach views underneath
		// the splash.
		setClickable(true);

		adContainer = findViewById(R.id.activity_main_20_start_ad_container);

		progressBar = findViewById(R.id.start_up_progressBar);
		tipsView = findViewById(R.id.tv_tips);
	}

	/**
	 * 加载超时
	 */
	private void onLoadTimeout() {
		destroyAdWorker();
		// Same outcome as a missed progress deadline: without a show request this only records
		// LOAD_FAILED for showAd to act on.
		state = State.LOAD_FAILED;

		if (showRequested) {
			EventTracker.track(StringLookup.decodeText(""));
			EventTracker2.track(StringLookup.decodeText(""));
			finish();
		}
	}

	private void destroyAdWorker() {
		if (adWorker != null
				&& !adWorker.isDestroy()) {
			adWorker.destroy();
		}
	}

	/**
	 * 启动进度条动画，结束时若广告未加载完成则结束闪屏
	 */
	private void startProgress() {
		if (progressBar == null) {
			return;
		}
		// For example, a setting of 3 seconds gives 3000 ms for the bar to move from 0 to 100. A
		// setting of 0 ends the animation almost at once, so the deadline fires before any load
		// can finish.
		durationMs = CommonSettingConfig.getInstance().getStartupProgressSeconds() * 1000;
		LogUtils.log(StringLookup.decodeText(""), StringLookup
				.decodeText("") + durationMs + StringLookup.decodeText(""));
		EventTracker.track(StringLookup.decodeText("") + durationMs + StringLookup.decodeText(""));
		progressAnimator = ObjectAnimator.ofInt(progressBar,
				StringLookup.decodeText(""), 0, 100);
		progressAnimator.setDuration(durationMs);
		// 开始快，结束慢
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// This runs on a natural end and also on cancel. Any state other than LOADED is
				// treated as a missed deadline.
				if (state != State.LOADED) {
					LogUtils.log(StringLookup.decodeText(""), StringLookup
							.decodeText("") + durationMs
							+ StringLookup.decodeText(""));
					destroyAdWorker();
					state = State.LOAD_FAILED;

					// Without a show request the failure is only recorded; showAd later sees
					// LOAD_FAILED and finishes.
					if (showRequested) {
						EventTracker.track(StringLookup.decodeText(""));
						finish();
					}
				}
			}
		});
		AdStatHelper.onProgressStart();
		progressAnimator.start();
	}

	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup,
				this, true);
		bindViews();
	}

	/**
	 * 加载广告
	 */
	public void loadAd() {
		EventTracker.track(StringLookup.decodeText(""));
		TimingAnalyzer.markStart(StringLookup.decodeText(""));
		TimingAnalyzer.markStart(StringLookup.decodeText(""));
		TimingAnalyzer.markStart(StringLookup.decodeText(""));
		startTime = System.currentTimeMillis();

		// The worker is built only on the first call. The view must be inflated with an Activity
		// context, since the context is cast to Activity.
		if (state == State.NO_INIT && adWorker == null) {

			AdWorkerParams AdWorkerParams = new AdWorkerParams();
			AdWorkerParams.setBannerContainer(adContainer);

			String slotId = StringLookup.decodeText("");
			// The alternate slot replaces the default only when the config name matches one of two
			// values and the alternate slot is enabled.
			if ((ConfigHolder.getInstance().getConfigName()
					.equals(StringLookup.decodeText(""))
					|| ConfigHolder.getInstance().getConfigName()
					.equals(StringLookup.decodeText("")))
					&& BehaviorCounter.isAltSlotEnabled()) {
				slotId = StringLookup.decodeText("");
			}

			adWorker = new AdWorker((Activity) getContext(),
					new SceneAdRequest(slotId),
					AdWorkerParams,
					new SimpleAdListener() {
						@Override
						public void onAdLoaded() {
							if (getContext() != null) {
								Activity context = (Activity) getContext();

								// The launch flag and duration statistic depend on a boolean
								// intent extra. When the ad config is disabled, a property event
								// is tracked instead.
								if (AdConfigManager2.getInstance().getConfig().isEnabled() && context != null && context.getIntent() != null) {
									if (Boolean
											.valueOf(context.getIntent().getBooleanExtra(StringLookup.decodeText(""), false))) {
										BehaviorCounter.setLaunchFlag(true);
										StatisticsHelper.trackDuration(StringLookup.decodeText(""));
									}
								} else {
									if (context.getIntent().getBooleanExtra(StringLookup.decodeText(""), false)) {
										EventTracker.trackProperty(StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""));
									}
								}
							}

							TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
							EventTracker
									.track(StringLookup.decodeText(""));
							// 预加载下一条广告
							SceneAdSdk.preLoadAd();

							// State must be LOADED before hideProgress, whose cancel runs the end
							// listener; otherwise that listener would treat the loaded ad as a
							// missed deadline and destroy it.
							state = State.LOADED;
							if (adWorker != null) {
								if (adWorker.getAdInfo() == null) {
									EventTracker.track(StringLookup
											.decodeText(""));
								}
							} else {
								EventTracker.track(StringLookup
										.decodeText(""));
							}
							hideProgress();

							long costTime = System.currentTimeMillis()
									- startTime;
							LogUtils.log(StringLookup
											.decodeText(""), StringLookup
											.decodeText("") + costTime + StringLookup
											.decodeText("") + showRequested);
							// The ad is shown at once only if a show was requested and the worker
							// is still alive. If a show was requested but the deadline already
							// destroyed the worker, the splash ends. With no request it waits for
							// showAd.
							if (showRequested
									&& adWorker != null
									&& !adWorker.isDestroy()) {
								adWorker.show((Activity) getContext());
							} else if (showRequested) {
								finish();
							}
						}

						@Override
						public void onAdFailed(String errorMsg) {
							EventTracker.track(StringLookup.decodeText(""));
							TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
							// 预加载下一条广告
							SceneAdSdk.preLoadAd();
							LogUtils.log(StringLookup
											.decodeText(""), StringLookup
											.decodeText("")
											+ String.format(StringLookup.decodeText(""), errorMsg));
							// Recorded so a later showAd falls into its finish branch.
							state = State.LOAD_FAILED;

							if (showRequested) {
								finish();
							}
						}

						@Override
						public void onAdShowed() {
							if (getContext() != null) {
								if (AdConfigManager2.getInstance().getConfig().isEnabled()) {
									if (Boolean
											.valueOf(((Activity) getContext()).getIntent().getBooleanExtra(StringLookup.decodeText(""), false))) {
										StatisticsHelper.trackDuration(StringLookup.decodeText(""));
									}
								} else {
									if (((Activity) getContext()).getIntent().getBooleanExtra(StringLookup.decodeText(""), false)) {
										LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
										EventTracker.trackProperty(StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""));
									}
								}
							}

							TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
							StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), true);
							EventTracker.track(StringLookup.decodeText(""));

							LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
							// SHOWING is neither LOADED nor LOADING, so a repeated showAd call now
							// just ends the splash.
							state = State.SHOWING;

							if (ActivityChecker.shouldTrackShow(CommonApp.getInstance().getApplication())) {
								EventTracker.trackProperty(StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""));
							}
						}

						@Override
						public void onAdClosed() {
							LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
							state = State.CLOSE;

							EventTracker2.track(StringLookup.decodeText(""));
							// Closing is the normal end of a shown ad.
							finish();
						}


						@Override
						public void onAdShowFailed() {
							EventTracker.track(StringLookup.decodeText(""));
							state = State.SHOW_FAIL;

							finish();
						}

						@Override
						public void onVideoFinish() {
							LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
							state = State.VIDEO_FINISHED;

							finish();
						}
					});
		}
		// load runs on every call, including on the reused worker. The progress animation is
		// posted to the main thread because animators need a looper thread.
		adWorker.load();
		state = State.LOADING;
		MainHandler.runOnMainThread(this::runProgressAnimation);
	}

	/**
	 * 加载并准备显示广告
	 */
	public void requestShow() {
		// Set before loading so onAdLoaded can show the ad as soon as it arrives.
		showRequested = true;
		loadAd();
	}

	/**
	 * 展示闪屏广告
	 */
	public void showAd() {
		// When the checker says to skip, the splash ends without touching the ad.
		if (ActivityChecker.shouldSkipSplash(getContext())) {
			EventTracker.track(StringLookup.decodeText(""));
			finish();
			return;
		}
		// A loaded ad is shown now. While loading, the request is remembered for onAdLoaded or a
		// failure callback. Any other state ends the splash.
		if (state == State.LOADED) {
			adWorker.show((Activity) getContext());
		} else if (state == State.LOADING) {
			showRequested = true;
		} else {
			// 其他状态直接结束闪屏
			finish();
		}
	}

	/**
	 * 销毁广告
	 */
	public static void destroyAd(StartupView startupView){
		// The static helpers give other code access to private members without going through the
		// state checks in showAd.
		startupView.destroyAdWorker();
	}

	public static int getState(StartupView startupView){
		return startupView.state;
	}

	public static int setState(StartupView startupView,int state){
		// Assigns the state directly and returns the assigned value; no transition is checked.
		return startupView.state = state;
	}

	public static AdWorker getAdWorker(StartupView startupView){
		return startupView.adWorker;
	}

	public static void hideProgressOf(StartupView startupView){
		startupView.hideProgress();
	}

	public static boolean isShowRequested(StartupView startupView){
		return startupView.showRequested;
	}

	public static long getStartTime(StartupView startupView){
		return startupView.startTime;
	}

	public static void finishOf(StartupView startupView){
		startupView.finish();
	}

	public static long getDurationMs(StartupView startupView){
		return startupView.durationMs;
	}

	public void setFinishCallback(FinishAdCallback finishCallback) {
		// The callback must be set before an outcome arrives, or finish ends the splash without
		// notifying anyone.
		this.finishCallback = finishCallback;
	}

	/**
	 * Source-retained int constants. Their numbers do not follow the lifecycle order (SHOWING is
	 * 2, LOAD_FAILED is 3), and the code only compares them for equality.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface State {
		/**
		 * 未初始化状态
		 */
		int NO_INIT = -1;
		/**
		 * loading状态
		 */
		int LOADING = 0;
		/**
		 * Loaded状态
		 */
		int LOADED = 1;
		/**
		 * 加载失败状态
		 */
		int LOAD_FAILED = 3;
		/**
		 * 正在展示
		 */
		int SHOWING = 2;
		/**
		 * 展示失败
		 */
		int SHOW_FAIL = 4;
		/**
		 * 视频播放完毕
		 */
		int VIDEO_FINISHED = 5;
		/**
		 * 已关闭
		 */
		int CLOSE = 6;
	}

}
