/*
 * Runs the result screen whose tracking, tip text and optional deep-clean panel depend on the
 * routed resultType. onCreate reads the audit check, derives currentState and builds the views;
 * unless ads are blocked, it then loads the banners and preloads the back and reward ads before
 * starting a four-second countdown that clicks the deep-clean panel. Tapping that panel shows the
 * reward video, or a loading animation when recordAdLoadOrShowFail is set. The video's close or
 * the animation's end opens the result through showDeepCleanResult, which also requests an
 * interstitial. Back handling leaves an open result, otherwise shows the back ad unless it failed,
 * otherwise finishes.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.AutoHandleAdWorker;
import com.lorvaria.cleaner.module.home.boost.view.DeepCleanResultView;
import com.lorvaria.cleaner.module.home.resultpage.view.ResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Random;

import unnamed.ActivityChecker;
import unnamed.HomeFlowAdRender;
import unnamed.EventTracker;
import unnamed.DeviceInfo2;
import unnamed.EventTracker2;
import unnamed.AppInfoUtils;
import unnamed.BehaviorCounter;
import unnamed.ARouterHelper;
import unnamed.AdConfigManager2;
import unnamed.StatisticsHelper;
import unnamed.BannerAdView;
import unnamed.ActivityInitHelper;
import unnamed.AppContext2;
import unnamed.AppConfig;
import unnamed.StringLookup;

/**
 * 结果页<br>
 * 需要根据 KEY_RESULT_TYPE 判断不同类型的页面结果
 */
@Route(path = "/resultpage/ResultPageActivity")
public class ResultPageActivity extends BaseActivity {

    /**
     * Extra key that start() uses for the result type; resultType is filled by the generated
     * injector, so if the two keys differ the field keeps its default 0.
     */
    private static final String KEY_RESULT_TYPE = StringLookup.decodeText("");
    /**
     * Extra key that start() uses for the tip text; it has to match the key the injector reads for
     * resultTip.
     */
    private static final String KEY_TIP = StringLookup.decodeText("");

    private ResultTipsView mResultTips;
    private FrameLayout mFlAdContainer;
    private FrameLayout mFlAdBottom;
    private TextView mTvNewsType;
    private NestedScrollView mNsvContent;

    // 深度加速相关
    private TextView mDeepCleanSizeView;
    /**
     * When deep clean is enabled for resultType, initView clears mResultLayout's background and
     * shows mDeepLayoutBg and mDeepLayout. The visibility of mDeepCleanResult decides what a back
     * press does.
     */
    private ViewGroup mResultLayout;
    private ViewGroup mDeepLayoutBg;
    private ViewGroup mDeepLayout;
    private ViewGroup mDeepCleanBtn;
    private AdTipView mAdTipView;
    private DeepCleanResultView mDeepCleanResult;
    private Context mContext;
    private LottieAnimationView fingerLottie;
    private TextView mTvDeepClean;
    private FrameLayout flLoading;
    private LottieAnimationView lottieLoading;
    /**
     * Top banner worker; loadAd builds it once and shows it in mFlAdContainer as soon as it loads.
     */
    private AdWorker mAdWorker;
    //底部广告
    private AdWorker mFlBottomAdWorker = null;
    /**
     * 是否来自审核版本
     */
    private boolean isReview;
    /**
     * calculateState and initView read this during onCreate, so it must be injected by then. Types
     * 0 and 1 get their own currentState and deep-clean tracking, and 3 to 6 get enter and exit
     * events. Any other value, 2 included, falls to the empty default branches; finish also stores
     * the exit time for type 0.
     */
    @Autowired(name = "KEY_RESULT_TYPE")
    public int resultType;
    /**
     * Passed with the type to mResultTips.showTips in both the deep-clean and the plain layout.
     */
    @Autowired(name = "key_tip")
    public String resultTip;
    /**
     * Scene source that is attached to most tracking events as an extra value.
     */
    @Autowired(name = "scene_form")
    public String mFromWhere;
    private FrameLayout mFlAdScreen;
    /**
     * Boxed flag set to true by reward load or show failures and by preLoadRewardAd when there is
     * no network. It is set to false by a reward load and by the fallback tap. The deep-clean
     * click reads it to choose between the loading animation and the reward video.
     */
    private Boolean recordAdLoadOrShowFail = false;

    private AutoHandleAdWorker mRewardVideoWorker;
    /**
     * 记录返回广告是否加载失败
     */
    private boolean isLoadScreenFailed = false;

    private boolean isNewsTypeShow = false;

    /**
     * calculateState sets this for types 0 and 1, and tracking uses it as a value or as a key
     * prefix; other types keep the initial value.
     */
    private String currentState = StringLookup.decodeText("");

    /**
     * Null until onCreate assigns true right after starting the timer. Timer callbacks arrive
     * later through the main-thread message queue, so the unboxing in onFinish sees a value.
     * backClick sets it to false to cancel the automatic click.
     */
    private Boolean ifDeepClean;


    /**
     * 倒计时4秒进入深度加速
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @SuppressLint("")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so a tick with 2998 ms left shows 2.
            String string = String.valueOf((int) (millisUntilFinished / 1000));
            mTvDeepClean.setText(StringLookup.decodeText("") + string + StringLookup.decodeText(""));

        }

        @Override
        public void onFinish() {
            // Runs only if no back press has cleared ifDeepClean. performClick goes through
            // mDeepLayout's listener just like a tap, but that listener exists only when deep
            // clean is enabled for resultType; otherwise just the label changes.
            if (ifDeepClean) {
                mTvDeepClean.setText(StringLookup.decodeText(""));
                mDeepLayout.performClick();
            }
        }


    };
    private AdWorker mInsertPageAdWorker = null;
    private AdWorker mBackAdWorker;


    /**
     * calculateState must run before initView because initView's tracking keys use currentState.
     * The ad loads come after initView because they bind to the containers it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);
        ActivityInitHelper.init(this, null);
        isReview = ActivityChecker.isAuditBlocked(this);
        mContext = this;
        calculateState();
        initView();
        sensorTrackEvent();
        //非审核版本才加载广告
        if (!isReview) {
            loadAd();
            //不进行深度加速才展示
            if (CommonSettingConfig.getInstance().isNewsTypeEnabled() && !CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
                loadAd2();
            }
            //预加载返回广告
            preloadBackAd();
            //预加载激励广告
            preLoadRewardAd();
        }
        // The countdown starts even when ads are blocked; then no reward worker exists and the
        // automatic click only sends tracking.
        countDownTimer.start();
        ifDeepClean = true;
    }

    /**
     * Reached from back handling and from several back-ad callbacks, so its tracking and route
     * navigation run on each call. When BehaviorCounter reports its behaviour enabled, it clears
     * the page-finish flag and opens another route before the activity closes.
     */
    @Override
    public void finish() {
        if (BehaviorCounter.isBehaviorEnabled()) {
            StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), true);
            BehaviorCounter.setPageFinishFlag(false);
            EventTracker2.track(StringLookup.decodeText(""));
            StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), true);
            ARouterHelper.getInstance()
                    .build(StringLookup.decodeText(""))
                    .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                    .navigation();
        }
        // Only type 0 stores the exit time; other types leave the stored value as it was.
        if (resultType == 0) {
            //标记退出时间
            AppConfig.getInstance().setLastExitTime(System.currentTimeMillis());
        }
        super.finish();
    }

    private void initView() {
        mResultTips = findViewById(R.id.view_result_tips);
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        mFlAdBottom = findViewById(R.id.fl_ad_bottom);
        mFlAdScreen = findViewById(R.id.fl_ad_screen);
        mTvNewsType = findViewById(R.id.tv_news_type);
        mNsvContent = findViewById(R.id.nsv_content);

        mDeepCleanSizeView = findViewById(R.id.deep_clean_size);
        mResultLayout = findViewById(R.id.result_layout);
        mDeepLayoutBg = findViewById(R.id.deep_clean_bg);
        mDeepLayout = findViewById(R.id.deep_clean_layout);
        mDeepCleanBtn = findViewById(R.id.deep_clean_btn);
        mDeepCleanResult = findViewById(R.id.deep_clean_end_layout);
        fingerLottie = findViewById(R.id.lottie_view_clean);
        mTvDeepClean = findViewById(R.id.tv_deep_clean);
        flLoading = findViewById(R.id.fl_loading);
        lottieLoading = findViewById(R.id.lottie_loading);

        // Any scroll hides the news-type label through onContentScrolled.
        mNsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // Deep-clean mode for this type sends extra tracking and sets up the ad tip, a generated
        // size and the clickable panel; otherwise one entry event is sent.
        if (CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
            EventTracker2.trackEvent(StringLookup.decodeText(""), currentState);
            if (BehaviorCounter.isBehaviorEnabled()) {
                EventTracker2.trackEvent(StringLookup.decodeText(""),
                        StringLookup.decodeText(""),
                        currentState + StringLookup.decodeText(""));
            }
            EventTracker2.trackEvent(currentState + StringLookup.decodeText(""), mFromWhere);
            switch (resultType) {
                case 0:
                    EventTracker.trackResultEvent(StringLookup.decodeText(""),
                            currentState + StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                    break;
                case 1:
                    EventTracker.trackResultEvent(StringLookup.decodeText(""),
                            currentState + StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                    break;
                default:
            }

            // Built once, with its layout chosen by the style-3 switch; the reward ad's onAdShowed
            // later calls onAdShown on it.
            if (mAdTipView == null) {
                mAdTipView = new AdTipView(this);
                if (CommonSettingConfig.getInstance().isAdTipStyle3Enabled()) {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style3);
                } else {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style2);

                }
                mAdTipView.setAdTip(StringLookup.decodeText(""), StringLookup.decodeText(""), null);
            }

            // nextInt(400) returns 0 to 399, so the size is 100 to 499; for example, a draw of 250
            // gives "350". The same string goes to both views so the panel and the later result
            // agree.
            String resultSize = "" + (new Random().nextInt(400) + 100);
            mDeepCleanSizeView.setText(resultSize);
            mDeepCleanResult.setResultSize(resultSize);
            mResultLayout.setBackground(null);
            mDeepLayoutBg.setVisibility(View.VISIBLE);
            mDeepLayout.setVisibility(View.VISIBLE);
            // Handles both real taps and the timer's performClick. After tracking, it plays the
            // local loading animation when a reward failure was recorded, or otherwise shows the
            // reward video, whose close opens the result.
            mDeepLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventTracker2.trackEvent(StringLookup.decodeText(""), currentState);
                    switch (resultType) {
                        case 0:
                            EventTracker.trackResultEvent(StringLookup.decodeText(""),
                                    StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                            break;
                        case 1:
                            EventTracker.trackResultEvent(StringLookup.decodeText(""),
                                    StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                            break;
                        default:
                    }

                    // Clearing the flag first sends a later tap to the reward worker unless a new
                    // failure sets it again. Each fallback tap adds one more listener to the same
                    // animation view.
                    if (recordAdLoadOrShowFail) {

                        EventTracker2.trackEvent(StringLookup.decodeText(""),
                                StringLookup.decodeText(""),
                                StringLookup.decodeText(""));
                        recordAdLoadOrShowFail = false;
                        // The overlay becomes visible before the animation starts, and
                        // onAnimationEnd hides it again after opening the result.
                        flLoading.setVisibility(View.VISIBLE);
                        lottieLoading.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showDeepCleanResult();
                                flLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        lottieLoading.setVisibility(View.VISIBLE);
                        lottieLoading.playAnimation();
                        // Tracking is repeated on this early-return path because the method's
                        // final tracking call is skipped by the return.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // When preLoadRewardAd returned early the worker is null, and the tap only
                    // sends tracking.
                    if (mRewardVideoWorker != null) {
                        mRewardVideoWorker.show(ResultPageActivity.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // The finger animation forwards to the panel's click and stops itself, so both views
            // lead into the same flow.
            fingerLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDeepLayout.performClick();
                    fingerLottie.cancelAnimation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // The result panel's own back control leaves the page through clickDeepCleanBack.
            mDeepCleanResult.setClickBack(() -> {
                clickDeepCleanBack();
                return null;
            });
        } else {
            EventTracker2.trackEvent(currentState + StringLookup.decodeText(""), mFromWhere);
        }
        mResultTips.showTips(resultType, resultTip);

        // The on-screen back arrow shares backClick with the hardware back key.
        findViewById(R.id.iv_action_back).setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * Types other than 0 and 1 leave currentState at its initial value.
     */
    private void calculateState() {
        switch (resultType) {
            case 0:
                currentState = StringLookup.decodeText("");
                break;
            case 1:
                currentState = StringLookup.decodeText("");
                break;
            default:
        }
    }

    /**
     * 内容滚动时回调
     */
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // INVISIBLE keeps the label's space, and nothing here makes it visible again once hidden.
        if (CommonSettingConfig.getInstance().isNewsTypeEnabled()) {
            mTvNewsType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the entry event for types 3 to 6; onDestroy sends the matching exit events for these
     * types and also for 0 and 1.
     */
    private void sensorTrackEvent() {
        switch (resultType) {
            case 3:
                EventTracker2.trackIntoEvent(StringLookup.decodeText(""), "",
                        getString(R.string.sensor_home_into), StringLookup.decodeText(""));
                break;
            case 4:
                String appName = AppInfoUtils.getAppInfoValue(getApplicationContext(), StringLookup.decodeText(""));
                EventTracker2.trackEvent(StringLookup.decodeText(""), "", appName);
                break;
            case 5:
                EventTracker2.track(StringLookup.decodeText(""));
                break;
            case 6:
                EventTracker2.track(StringLookup.decodeText(""));
                break;
            default:
        }
    }

    /**
     * Builds the top banner worker lazily and loads it on each call. onAdLoaded shows the ad at
     * once in mFlAdContainer, and failures only appear as a toast in debug mode.
     */
    private void loadAd() {
        if (mAdWorker == null) {
            // 条幅
            SceneAdRequest adRequest = new SceneAdRequest(StringLookup.decodeText(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // Every banner is drawn with BannerAdView, whatever ad type and data the factory
            // receives.
            adWorkerParams.setCusStyleRenderFactory((type, context, parent, adData) -> new BannerAdView(context, parent));
            adWorkerParams.setBannerContainer(mFlAdContainer);
            mAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mAdWorker != null) {
                        mAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String message) {
                    if (AppContext2.isDebugMode()) {
                        Toast.makeText(mContext, StringLookup.decodeText("") + message,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }
            });
        }
        mAdWorker.load();
    }

    /**
     * Makes the bottom container visible before loading, so it stays visible even if the ad fails.
     * The worker is built once and drawn with HomeFlowAdRender.
     */
    private void loadAd2() {
        mFlAdBottom.setVisibility(View.VISIBLE);
        if (mFlBottomAdWorker == null) {
            // new 条幅
            SceneAdRequest adRequest = new SceneAdRequest(StringLookup.decodeText(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((type, context, parent, adData) -> new HomeFlowAdRender(context, parent));
            adWorkerParams.setBannerContainer(mFlAdBottom);
            mFlBottomAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mFlBottomAdWorker != null) {
                        mFlBottomAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String message) {
                    if (AppContext2.isDebugMode()) {
                        Toast.makeText(mContext, StringLookup.decodeText("") + message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }
            });
        }
        mFlBottomAdWorker.load();
    }

    /**
     * Both the reward ad's close and the loading animation's end call this. It opens the
     * deep-clean result and requests the interstitial, and it stores the last show time even when
     * the panel is null.
     */
    private void showDeepCleanResult() {
        EventTracker2.trackEvent(StringLookup.decodeText(""), currentState);
        if (mDeepCleanResult != null) {
            showScreenAd();
            mDeepCleanResult.setVisibility(View.VISIBLE);

            mDeepCleanResult.loadDeepCleanResultFlowAd(this);
        }
        AppConfig.getInstance().setLastShowTime(System.currentTimeMillis());
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        backClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Clearing ifDeepClean first stops a pending countdown from clicking the panel. With the
     * result open it leaves through clickDeepCleanBack; otherwise it shows the back ad unless that
     * ad's load failed. A shown back ad then finishes the page from its click, close or
     * show-failure callback.
     */
    private void backClick() {
        ifDeepClean = false;
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }
        EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), "");
        // preloadBackAd runs only when ads are not blocked, so in the blocked case mBackAdWorker
        // is null and the page finishes directly.
        if (!isLoadScreenFailed && mBackAdWorker != null) {

            mBackAdWorker.show(this);
        } else {
            finish();
        }
    }

    /**
     * 预加载退出时加载的广告
     */
    private void preloadBackAd() {
        // The worker renders into the full-screen mFlAdScreen, which stays hidden until
        // onAdShowed.
        if (mBackAdWorker == null) {
            // new 条幅
            SceneAdRequest adRequest = new SceneAdRequest(StringLookup.decodeText(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((type, context, parent, adData) -> new HomeFlowAdRender(context, parent));
            adWorkerParams.setBannerContainer(mFlAdScreen);
            mBackAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener() {

                private void showAdScreen() {
                    mFlAdScreen.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    // Clears earlier views from the container when an ad loads; showing waits for
                    // backClick or onBackPressed.
                    if (mFlAdScreen != null) {
                        mFlAdScreen.removeAllViews();
                    }
                }

                @Override
                public void onAdClicked() {
                    // Clicking, closing or failing to show this ad all finish the page, which is
                    // how a back press that showed it ends.
                    finish();
                }

                @Override
                public void onAdFailed(String message) {
                    /**
                     * 没有加载广告时标记为true
                     */
                    isLoadScreenFailed = true;
                }

                @Override
                public void onAdShowed() {
                    // The visibility change is posted to the container's message queue instead of
                    // being applied inside the callback.
                    mFlAdScreen.post(() -> {
                        showAdScreen();
                    });
                    super.onAdShowed();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }
            });
        }
        mBackAdWorker.load();
    }

    /**
     * The back key goes through backClick and is reported as handled, so the tracking and the
     * ifDeepClean reset happen there. onBackPressed keeps a similar path without them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Routes to this page with the type, tip and scene source under their extra keys; the injector
     * then fills the receiving fields from those extras.
     */
    public static void start(int type, String tip, String fromWhere) {
        ARouterHelper.getInstance().build(StringLookup.decodeText(""))
                .withInt(KEY_RESULT_TYPE, type)
                .withString(KEY_TIP, tip)
                .withString(StringLookup.decodeText(""), fromWhere)
                .navigation();
    }


    /**
     * Refreshes the result panel's list each time the page resumes, whether or not the panel is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDeepCleanResult != null) {
            mDeepCleanResult.refreshList();
        }

    }


    /**
     * Mirrors backClick but skips the ifDeepClean reset and the back tracking, and falls back to
     * the platform back handling instead of calling finish directly.
     */
    @Override
    public void onBackPressed() {
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }
        if (!isLoadScreenFailed && mBackAdWorker != null) {
            mBackAdWorker.show(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击退出加速/清理效果广告
     */
    private void clickDeepCleanBack() {
        switch (resultType) {
            case 0:
                EventTracker.trackResultEvent(StringLookup.decodeText(""),
                        StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                break;
            case 1:
                EventTracker.trackResultEvent(StringLookup.decodeText(""),
                        StringLookup.decodeText(""), StringLookup.decodeText(""), mFromWhere);
                break;
            default:
        }
        EventTracker2.trackEvent(StringLookup.decodeText(""), currentState);
        finish();

    }


    /**
     * 加载插屏广告
     */
    private void showScreenAd() {
        // Returns at once when the interstitial is disabled in config. Creation and load both sit
        // inside the null check, so one interstitial is requested per activity and shown as soon
        // as it loads; later calls do nothing.
        if (!AdConfigManager2.getInstance().getConfig().isScreenAdEnabled()) {
            return;
        }
        if (mInsertPageAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(null);
            SceneAdRequest adRequest = new SceneAdRequest(StringLookup.decodeText(""));
            mInsertPageAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInsertPageAdWorker.show(ResultPageActivity.this);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    LogUtils.log(StringLookup.decodeText(""));
                }

                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    LogUtils.log(StringLookup.decodeText("") + message);
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    LogUtils.log(StringLookup.decodeText("") + errorInfo.getMessage());
                }
            });
            mInsertPageAdWorker.load();
        }

    }


    /**
     * 激励广告预加载
     */
    private void preLoadRewardAd() {
        // Repeats the audit and deep-clean checks so the worker is built only when the panel can
        // be tapped.
        if (ActivityChecker.isAuditBlocked(this)) {
            return;
        }
        if (!CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
            return;
        }

        if (mRewardVideoWorker == null) {
            mRewardVideoWorker = new AutoHandleAdWorker(this, StringLookup.decodeText(""));
            mRewardVideoWorker.setAdListener(new SimpleAdListener() {

                // On the reward path, closing the video is what opens the deep-clean result.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showDeepCleanResult();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    recordAdLoadOrShowFail = false;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (mAdTipView != null) {
                        mAdTipView.onAdShown();
                    }
                    EventTracker2.trackEvent(StringLookup.decodeText(""), currentState);
                }

                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    recordAdLoadOrShowFail = true;
                }

            });
        }
        // When offline, the failure flag is set before load, so a tap goes to the loading
        // animation unless onAdLoaded later clears the flag.
        if (!DeviceInfo2.isNetworkConnected(this)) {
            recordAdLoadOrShowFail = true;
        }
        mRewardVideoWorker.load();
    }


    /**
     * Sends the exit events for each type and clears the home or deep flag for types 0 and 1. It
     * then destroys the reward worker and cancels the countdown before the base teardown, so
     * onFinish cannot click views of a destroyed page.
     */
    @Override
    public void onDestroy() {

        switch (resultType) {
            case 0:
                String appName_0 = AppInfoUtils.getAppInfoValue(getApplicationContext(), StringLookup.decodeText(""));
                EventTracker2.trackEvent(StringLookup.decodeText(""), "", appName_0);
                BehaviorCounter.setHomeFlag(false);
                break;
            case 1:
                String appName1_ = AppInfoUtils.getAppInfoValue(getApplicationContext(), StringLookup.decodeText(""));
                EventTracker2.track(StringLookup.decodeText(""));
                EventTracker2.trackEvent(StringLookup.decodeText(""), "", appName1_);
                BehaviorCounter.setDeepFlag(false);
                break;
            case 3:
                EventTracker2.trackIntoEvent(StringLookup.decodeText(""), "",
                        getString(R.string.sensor_home_into), StringLookup.decodeText(""));
                break;
            case 4:
                String appName_4 = AppInfoUtils.getAppInfoValue(getApplicationContext(),
                        StringLookup.decodeText(""));
                EventTracker2.trackEvent(StringLookup.decodeText(""), "", appName_4);
                break;
            case 5:
                String appName_5 = AppInfoUtils.getAppInfoValue(getApplicationContext(), StringLookup.decodeText(""));
                EventTracker2.trackDurationEvent(StringLookup.decodeText(""), appName_5,
                        StringLookup.decodeText(""), 0);
                break;
            case 6:
                String appName_6 = AppInfoUtils.getAppInfoValue(getApplicationContext(),
                        StringLookup.decodeText(""));
                EventTracker2.trackDurationEvent(StringLookup.decodeText(""), appName_6,
                        StringLookup.decodeText(""), 0);
                break;
            default:
        }
        if (mRewardVideoWorker != null) {
            mRewardVideoWorker.destroy();
            mRewardVideoWorker = null;
        }

        countDownTimer.cancel();
        super.onDestroy();
    }
}
