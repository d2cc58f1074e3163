/*
 * Runs the cold-start splash flow. onCreate styles the window, hooks the StartupView finish
 * callback to this activity, records first-launch and tracking data, and sets the show-ad flags.
 * The inherited audit callback saves the audit result, requests config and preloads an ad. It then
 * goes through a main-thread post into one of three branches: exit directly, show the splash ad,
 * or first guide wallpaper and widget setup. The wallpaper result comes back through
 * onActivityResult, which shows the ad. When the ad finishes, finishAd calls exit, which routes to
 * home, a widget page or a router target.
 */
package com.lorvaria.cleaner.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.home.HomeActivity;
import com.lorvaria.cleaner.home.vm.HomeViewModel;
import com.lorvaria.cleaner.module.launchad.StartupView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.utils.ad.PreAd30006Util;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;
import com.lorvaria.cleaner.view.notification.NewNotificationManager;
import com.lorvaria.cleaner.view.notification.NotificationActionReceiver;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBatteryUpdateUtil;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.tool.launch.BaseLaunchActivity;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.ActivityChecker;
import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.AppInfoUtils;
import unnamed.AppSettingsCache;
import unnamed.ARouterHelper;
import unnamed.BehaviorCounter;
import unnamed.ConfigHolder;
import unnamed.ConfigRequester;
import unnamed.EventTracker;
import unnamed.EventTracker2;
import unnamed.FinishAdCallback;
import unnamed.FloatWindowManager;
import unnamed.InterProcessKvStore;
import unnamed.MainHandler;
import unnamed.NetworkInfoHolder;
import unnamed.PairConverter;
import unnamed.ReceiverHelper;
import unnamed.ReceiverRegistry;
import unnamed.ScoreStore;
import unnamed.ScreenLockController;
import unnamed.StatisticsHelper;
import unnamed.StringLookup;
import unnamed.TimingAnalyzer;
import unnamed.TimingLogger;
import unnamed.WallpaperHelper;
import unnamed.WallpaperSetter;
import unnamed.WidgetPinHelper;
import unnamed.WidgetStats;

/**
 * 描述：控制流程走向
 * <p>                                                      <br>
 * 流程：                                                          <br>
 * ==================BaseLaunchActivity=========                  <br>
 * &nbsp;1、预执行                                               <br>
 * &nbsp;2、基础数据加载                                          <br>
 * &nbsp;3、请求审核接口                                          <br>
 * ==================CleanerADStartActivity==========            <br>
 * &nbsp;4、权限申请                                              <br>
 * &nbsp;5、<b>若非审核，则进行壁纸和加桌面引导判断</b>            <br>
 * &nbsp;6、去首页                                                <br>
 * </p>
 * <br/>
 */

@Route(path = "/app/CleanerADStartActivity")
public class CleanerADStartActivity extends BaseLaunchActivity implements FinishAdCallback {

    /**
     * 从通知跳过来的
     */
    public static final int JUMP_FROM_TYPE_NOTIFICATION = 1;
    /**
     * 从桌面小组件跳转过来的
     */
    public static final int JUMP_FROM_TYPE_WIDGET = 2;


    private static final String INIT_MAIN_SERVICE_TASK = StringLookup.decodeText("");
    private static final String APP_START_LOG = StringLookup.decodeText("");
    private static final String DENIED_READ_PHONE_STATE = StringLookup.decodeText("");
    private static final String DENIED_READ_EXTERNAL_STORAGE = StringLookup.decodeText("");


    /**
     * Passed to WallpaperHelper.requestSetWallpaper and matched again in onActivityResult, so both
     * must use this same value.
     */
    public static final int REQUEST_CODE_SET_WALLPAPER = 1001;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long TIME_24_HOUR = 86400000L;

    /**
     * 从哪过来去哪
     */
    public static final String JUMP_TO = StringLookup.decodeText("");
    public static final String JUMP_FROM = StringLookup.decodeText("");
    /**
     * 跳转携带的数据
     */
    public static final String JUMP_DATA = StringLookup.decodeText("");
    /**
     * 针对桌面跳转数据定位到HOME的跳转标记
     */
    public static final String HOME_ACTION = StringLookup.decodeText("");

    /**
     * Found in onCreate. It loads and shows the splash ad, and through setFinishCallback(this) it
     * ends the flow by calling finishAd.
     */
    private StartupView mStartupView;

    /**
     * 首次打开的唯一标识
     */
    private boolean mIsFirst = true;

    /**
     * The four routed fields are filled by the generated Autowired injector from the launching
     * intent. In exit, routeUri wins over path when both are set.
     */
    public @Autowired(name = "routeUri")
    Uri routeUri = null;
    public @Autowired(name = "path")
    String path = null;
    public @Autowired(name = "from")
    String from = null;
    public @Autowired
    String jumpData = null;

    /**
     * Makes exit run its body at most once, because exit is reached both from the audit branch and
     * from finishAd.
     */
    private boolean mHasExit;

    private IAccountService accountProvider;

    private boolean isWaitingOAID = false;
    private boolean toggleKey = true;
    private boolean isRegisterCleaner = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);
        TimingLogger.startTiming();
        CleanerSpUtil.INSTANCE.init();
        LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText("") + toString());
        // setStatusBarColor needs API 21, so older devices fall back to the translucent status
        // flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //通知栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_cleaner_start_normal);

        //检查是否由下拉拉起
        checkPullUpSuccess();

        mStartupView = findViewById(R.id.start_up_view);
        // Registers this activity so the StartupView's completion reaches finishAd and then exit.
        mStartupView.setFinishCallback(this);

        // Computed once here, and later used to pick which tracking value is reported in the
        // wallpaper steps.
        mIsFirst = ActivityChecker.isFirstLaunch(getApplication());


        //上报是否首次启动
        EventTracker2.trackFirstLaunch(mIsFirst);

        StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), true);

        EventTracker.trackScreen(StringLookup.decodeText(""));

        // 启动耗时打点起点
        TimingAnalyzer.markStart(StringLookup.decodeText(""));
        TimingAnalyzer.markStart(StringLookup.decodeText(""));
        TimingAnalyzer.markStart(StringLookup.decodeText(""));

        // Writes the current time only while the stored value is still zero, so the first recorded
        // launch time is kept on later launches.
        if (InterProcessKvStore.getLong(StringLookup.decodeText("")) == 0) {
            InterProcessKvStore.putLong(StringLookup.decodeText(""), System.currentTimeMillis());
        }
        initData();
        SceneAdSdk.addOperationCount();
        checkPrivacy();
        EventTracker2.trackSimple(StringLookup.decodeText(""));

        recordTimeAndCount();

        // An intent flag can force the show-ad flag on, and it still does even if the notification
        // branch below then skips setting it.
        if (getIntent() != null && getIntent().getBooleanExtra(StringLookup.decodeText(""), false)) {
            BehaviorCounter.setShowAdOnStart(true);
            StatisticsHelper.trackDuration(StringLookup.decodeText(""));
        }
        //通知栏点击进入时不标记展示广告
        if (NotificationActionReceiver.actionTriggered) {
            //清理缓存
            NotificationActionReceiver.actionTriggered = false;
        } else {
            BehaviorCounter.setShowAdOnStart(true);
        }

        // Both values are turned into pairs and each pair is concatenated first+second into one
        // string for the tracking call.
        Pair<String, String> netWorkInfo = PairConverter.INSTANCE.toPair(NetworkInfoHolder.INSTANCE.getNetworkType());
        Pair<String, String> clearPercentInfo = PairConverter.INSTANCE.toPair(ScoreStore.INSTANCE.getScoreInfo().getFirst());
        EventTracker.trackPair(netWorkInfo.getFirst() + netWorkInfo.getSecond(), clearPercentInfo.getFirst() + clearPercentInfo.getSecond());

    }

    @Override
    public void onResume() {
        super.onResume();
        if (toggleKey) {
            toggleKey = false;
        }

        BehaviorCounter.markResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the current foreground activity with false to the paused-state setter.
        ActivityChecker.setPaused(ActivityHelper.getForegroundActivity(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mServiceConn != null && isRegisterCleaner) {
            unbindService(mServiceConn);
        }
    }

    @Override
    public void loadAd() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        /*
          桌面快捷跳转 清除加速电池或者清除加速电池样式
         */
        int jumpTo = getIntent().getIntExtra(JUMP_TO, -1);
        // The widget page is recorded only when a jump target is present and the source equals 2,
        // the widget source value. For example, JUMP_TO=3 with JUMP_FROM=2 records page 3.
        if (jumpTo != -1) {
            int jumpFrom = getIntent().getIntExtra(JUMP_FROM, -1);
            if (jumpFrom == 2) {
                WidgetStats.setWidgetPage(jumpTo);
            }
        }
        // 冷启动的起始时间
        long systemTime = System.currentTimeMillis();
        // Stores this moment as the cold-start time.
        ActivityChecker.setLastStartTime(systemTime);
        FloatWindowManager.getInstance(this).init();
        ActivityChecker.setInitialized(getApplicationContext(), false);
    }

    private void checkPullUpSuccess() {
        // Only a true launch flag triggers the pull-up tracking event; false just logs.
        boolean status = getIntent().getBooleanExtra(StringLookup.decodeText(""), false);
        LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText("") + status);
        if (status) {
            EventTracker2.trackPullUp(StringLookup.decodeText(""));
        }
    }


    /**
     * Called with the audit result. True disables receivers and lock screen, and false preloads
     * the splash ad and shows the notification. Both paths then save the result, fetch config,
     * reload home tabs and move into the launch branches.
     */
    @Override
    public void doSomethingAfterAuditRequest(boolean isAudit) {
        TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
        //审核通过
        if (isAudit) {
            //取消APP广播监听
            ReceiverHelper.getInstance().unregisterReceiver(this);
            ConfigHolder.INSTANCE.clearCache();
            ReceiverRegistry.updateRegistration(getApplication(), true);
        } else {
            // Loads the ad without showing it, so a later showAd can display it.
            loadAdEvent();
            //显示通知栏
            NewNotificationManager.getInstance().ensureNotificationVisible();
        }

        // 保存审核结果
        ActivityChecker.saveAuditResult(this, isAudit);
        // Holds one of two looked-up labels chosen by the audit result, and is reported by the
        // tracking call after the config requests.
        String isJumpCustom;
        if (!isAudit) {
            isJumpCustom = StringLookup.decodeText("");
            //不是一审通过则请求自定义跳转配置接口
            ConfigRequester.getInstance().requestConfig(integer -> {
                JSONObject dataData = integer.optJSONObject(StringLookup.decodeText(""));
                ActivityChecker.setCustomConfig(dataData.optString(StringLookup.decodeText("")));
            }, e -> {
            });
        } else {
            isJumpCustom = StringLookup.decodeText("");
        }
        //请求一次配置接口
        ConfigRequester.getInstance().fetchConfig(success -> {
        });
        if (isAudit) {
            //访问审核结果上报
            EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""));
            // 暂停锁屏流程
            ScreenLockController.INSTANCE.setLockEnabled(false);
        }
        EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), isJumpCustom);

        //重新加载首页Tab数据
        HomeViewModel viewModel = new HomeViewModel(CommonApp.getInstance().getApplication());
        viewModel.loadTabDataFromNet();
        //获取存储权限
        applyStoragePermission();

        preAd();
    }

    /**
     * 请求存储权限
     */
    private void applyStoragePermission() {
        // Forwards straight to the location step; no storage permission is requested in this
        // method.
        applyLocationPermission();
    }

    /**
     * 获取定位权限
     */
    private void applyLocationPermission() {
        // Posts the next step through MainHandler instead of calling it inline.
        MainHandler.runOnMainThread(() -> onLocationPermissionGranted());
    }

    /**
     * <p>定位权限回调</p>
     */
    private void onLocationPermissionGranted() {
        gotoUserAbProgress();
    }

    /**
     * <p> 用户AB 流程，判断是否需要走首页，
     * 如果不需要则走<code>setWallpaperIfNeed</code></p>
     *
     */
    private void gotoUserAbProgress() {
        //审核流程
        if (ActivityChecker.isAuditBlocked(this)) {
            // When audit blocks, exit runs at once and both the splash ad and the wallpaper guide
            // are skipped.
            exit();
        } else {
            //A版本不需要走壁纸，直接走开屏
            if (!BehaviorCounter.isAbEnabled()) {
                // With AB off the splash ad shows directly. With AB on, setWallpaperIfNeed either
                // guides wallpaper setup or shows the ad.
                showAd();
            } else {
                setWallpaperIfNeed();
            }
        }
    }

    private void exit() {

        LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText(""));
        // A second call from the other entry point returns here without tracking or navigating
        // again.
        if (mHasExit) {
            return;
        }
        mHasExit = true;
        TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
        StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), true);
        EventTracker2.trackSimple(StringLookup.decodeText(""));
        // AB enabled without flag A leads to the router page (greenChannel skips ARouter
        // interceptors) and an app page, then finishes without opening home.
        if (BehaviorCounter.isAbEnabled() && !AppSettingsCache.isFlagA()) {
            EventTracker2.trackSimple(StringLookup.decodeText(""));
            ARouterHelper.getInstance().withPath(StringLookup.decodeText(""))
                    .withBoolean(StringLookup.decodeText(""), false)
                    .greenChannel()
                    .navigation(); //前往路由地址

            EventTracker2.trackSimple(StringLookup.decodeText(""));
            AppInfoUtils.openAppPage(getApplicationContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
            finish();
        } else {

            // A jump target from a shortcut or notification takes priority over routeUri and path.
            int jumpTo = getIntent().getIntExtra(JUMP_TO, -1);
            if (jumpTo != -1) {
                LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText(""));
                int jumpFrom = getIntent().getIntExtra(JUMP_FROM, -1);
                /*
                 * 桌面快捷跳转 清除加速电池或者清除加速电池样式
                 */
                if (jumpFrom == JUMP_FROM_TYPE_NOTIFICATION) {
                    // Notification source only opens home when checkHomeActivity's conditions
                    // hold, whereas widget source also opens the widget page. For example,
                    // JUMP_TO=3 with JUMP_FROM=2 opens page 3.
                    checkHomeActivity();
                } else if (jumpFrom == JUMP_FROM_TYPE_WIDGET) {
                    checkHomeActivity();
                    WidgetStats.openWidgetPage(CleanerADStartActivity.this, jumpTo);
                } else {
                    // Any other source value, including the -1 default, goes to home.
                    gotoHomeActivity(true);
                }
            } else {
                // routeUri is tried before path. Home is opened afterwards in every case, even
                // when neither is set.
                if (routeUri != null) {
                    LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText("") + routeUri.toString());
                    ARouterHelper.getInstance().withUri(routeUri).navigation();
                } else if (path != null) {
                    LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText("") + path);
                    ARouterHelper.getInstance().withPath(path).navigation();
                }
                gotoHomeActivity(true);
            }
        }
    }

    /**
     * 启动主界面
     *
     */
    private void gotoHomeActivity(boolean isFinish) {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK is set so the start does not depend on this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.decodeText(""), isFinish);
        intent.putExtra(StringLookup.decodeText(""), from);
        intent.putExtra(JUMP_DATA, jumpData);
        // Copies the launching intent's extras last, so any matching keys from it replace the
        // three values put above.
        intent.putExtras(getIntent());
        startActivity(intent);
        // This activity finishes on every call. isFinish only travels to HomeActivity as an extra.
        finish();
    }

    /**
     * 壁纸申请流程判断
     */
    private void setWallpaperIfNeed() {
        // The looked-up key for the pending source is picked by whether this is the first launch.
        WallpaperSetter.pendingSource = StringLookup.decodeText(mIsFirst ? "" : "");

        // 未设置过壁纸则引导设置，否则直接走开屏广告
        if (!BehaviorCounter.isWallpaperSet()) {
            LogUtils.i(APP_START_LOG, StringLookup.decodeText(""));
            EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText(""));

            WallpaperHelper.requestSetWallpaper(this, REQUEST_CODE_SET_WALLPAPER);
            //vivo和小米机型不弹出桌面小组件引导
            if (!RomUtils.isVivo() && !RomUtils.isXiaomi()) {

                showWidgetDialog();
            }
            CommonSettingConfig.getInstance().showSetting();
        } else {
            showAd();
        }
    }

    /**
     * 开屏广告
     */
    private void showAd() {
        // Reports elapsed time before showing, and StartupView later calls finishAd.
        TimingAnalyzer.reportElapsed(StringLookup.decodeText(""));
        mStartupView.showAd();
    }

    private void loadAdEvent() {
        mStartupView.loadAd();
    }

    /**
     * 请求设置桌面小组件
     */
    private void showWidgetDialog() {
        // Runs the widget check 200 ms later on the main thread.
        MainHandler.postMainDelayed(() -> {
            checkAndAddWidget();
        }, 200);
    }

    private void checkAndAddWidget() {
        int promptCount = BehaviorCounter.getPromptCount();
        LogUtils.d(StringLookup.decodeText("") + ActivityChecker.isAuditBlocked(this));
        LogUtils.d(StringLookup.decodeText("") + BehaviorCounter.isAbEnabled());
        LogUtils.d(StringLookup.decodeText("") + promptCount);

        LogUtils.d(StringLookup.decodeText("") + promptCount);
        LogUtils.d(StringLookup.decodeText("") + WidgetClearBoostBatteryUpdateUtil.INSTANCE.hasWidgetInstance(this, WidgetClearBoostBattery4X1.class));

        // Returns when audit blocks, AB is off, the prompt was already shown once (count ≥ 1) or a
        // widget already exists. For example, count 0 is raised to 1 here, so the next call
        // returns.
        if (ActivityChecker.isAuditBlocked(this)
                || !BehaviorCounter.isAbEnabled()
                || promptCount >= 1
                || WidgetClearBoostBatteryUpdateUtil.INSTANCE.hasWidgetInstance(this, WidgetClearBoostBattery4X1.class)) {
            return;
        }

        // The count is raised before the pin request, so a request that fails still uses up the
        // single prompt.
        BehaviorCounter.setPromptCount(promptCount + 1);

        //清理加速电池小组件
        WidgetPinHelper.requestPinWidget(this, WidgetClearBoostBattery4X1.class);
        EventTracker.trackEventWithParams(StringLookup.decodeText(""), null);
    }

    private void recordTimeAndCount() {
    }

    /**
     * 有前台页面且TestMainActivity不在栈中时进入首页
     */
    private void checkHomeActivity() {
        // Home opens without the finish flag only when a top activity exists and TestMainActivity
        // is not in the stack. Otherwise this method starts nothing.
        Activity activity = ActivityHelper.getTopActivity(getApplicationContext());
        if (activity != null && !ActivityUtils.isActivityExistsInStack(TestMainActivity.class)) {
            gotoHomeActivity(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the navigator's debug flag whenever a new intent reaches this activity.
        ActivityNavigator.debugEnabled = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText("") + requestCode + StringLookup.decodeText("") + resultCode);
        // Only the wallpaper request is handled. Success is judged by hasWallpaperPermission
        // rather than resultCode, and the ad shows either way.
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            boolean isSuccess = false;
            EventTracker2.trackWithValue(StringLookup.decodeText(""), mIsFirst ? StringLookup.decodeText("") : StringLookup.decodeText(""));
            if (WallpaperHelper.hasWallpaperPermission(this)) {
                isSuccess = true;
                BehaviorCounter.setWallpaperGranted(true);
                LogUtils.i(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker2.trackWithValue(StringLookup.decodeText(""), mIsFirst ? StringLookup.decodeText("") : StringLookup.decodeText(""));
                EventTracker2.trackSimple(StringLookup.decodeText(""));
            } else {
                EventTracker2.trackSimple(StringLookup.decodeText(""));
                EventTracker2.trackSimple(StringLookup.decodeText(""));
            }
            StatisticsHelper.trackDurationWithFlag(StringLookup.decodeText(""), isSuccess);
            EventTracker2.trackSimple(StringLookup.decodeText(""));
            showAd();
        }
    }

    /**
     * 视频贴片/轮询 审核加载广告
     */
    private void preAd() {
        // AB off preloads through the 30007 helper with false, and AB on preloads through the
        // 30006 helper.
        if (!BehaviorCounter.isAbEnabled()) {
            PreAd30007Util.INSTANCE.loadAd(this, false);
        } else {
            if (BehaviorCounter.isAbEnabled()) {
                PreAd30006Util.INSTANCE.loadAd(this);
            }
        }
    }

    @Override
    public void finishAd() {
        // StartupView's end of ad leads into the guarded exit routing.
        exit();
    }

    /**
     * Unbound in onDestroy only while isRegisterCleaner is true.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

}
