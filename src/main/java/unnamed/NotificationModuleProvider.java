package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.router.main.INotificationProvider;
import com.overseas.notification.R;
import com.overseas.notification.activity.NotificationCheckActivity;
import com.overseas.notification.data.ConfigData;
import com.overseas.notification.data.DailyNotifyData;
import com.overseas.notification.receiver.NotificationCleanReceiver;
import com.overseas.notification.view.CircleProgressbar;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.starbaba.base_clean.core.CleanEngine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 推送模块实现
 */
@Route(path = "/notification/provider/ModuleServiceImp")
public class NotificationModuleProvider implements INotificationProvider {
    private static final String TAG = "applog-notification";
    //常驻通知栏
    private static final int REQ_PERMANENT_BOOST = 886601;
    private static final int REQ_PERMANENT_CLEAN = 886602;
    private static final int REQ_PERMANENT_CPU = 886603;
    private static final int REQ_CLEAN_NOTIFY = 886651;
    private static final int REQ_PERMANENT_BATTERY = 886604;
    private static final int REQ_BATTERY_NOTIFY = 886652;
    private static final int REQ_LOCKSCREEN_NOTIFY = 886653;
    private static final int REQ_AUTO_BOOST = 886662;
    private static final int REQ_AUTO_BATTERY = 886661;
    private static final int REQ_AUTO_CLEAN = 886663;
    private static final int REQ_AUTO_CPU = 886664;

    private int lastNotifyState = -1;
    private PeriodicNotifier notifier = null;
    private boolean permanentBarShown = false;

    private boolean warnColorActive = false;
    private boolean cleanRedDotVisible = false;
    private boolean cpuRedDotVisible = false;
    private boolean batteryRedDotVisible = false;

    public int lastRamPercent = 0;

    @Override
    public void startService(Application app) {
    }

    @Override
    public void registerReceiver(Application app) {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void clearNotifications() {
    }

    @Override
    public void checkNotificationPermission(Context activity) {

    }

    @Override
    public void handleNotificationClick(String notifyMsgId) {

    }

    //----------------------------分事件处理--------------------------

    @SuppressLint("DefaultLocale")
    @Override
    public void updateNotification(Context context, int module, Boolean inverse, Boolean warn, int realtimePercent) {
        DebugLog.debug("showRamPercentage：" + realtimePercent);
        if (AppSettingsCache.isCachedFlag()) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "自然量不展示常驻通知栏");
            return;
        }
        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "审核中，不展示常驻通知栏");
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view_permanent);
        remoteViews.setOnClickPendingIntent(R.id.ll_action_boost, PendingIntentFactory.createBoostPendingIntent(context, "常驻通知栏", 8800, NotificationModuleProvider.REQ_PERMANENT_BOOST));
        //--------------内存--------------------
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mem);
        int realTimePercent = realtimePercent;
        int usedPercent;
        if (realTimePercent == 0) {
            realTimePercent = lastRamPercent;
            if (realTimePercent == 0) {
                usedPercent = (int) ((mem.totalMem - mem.availMem) * 100.0 / mem.totalMem);
                realTimePercent = usedPercent;
            }
        }
        lastRamPercent = realTimePercent;
        View view = LayoutInflater.from(context).inflate(R.layout.notification_notify_progressbar, null, false);

        //设置主进度条
        CircleProgressbar mProgressBar = (CircleProgressbar) view.findViewById(R.id.notify_progress_bar);
        mProgressBar.setMaxNum(100);
        TextView textView = (TextView) view.findViewById(R.id.notify_progress_tv);
        TextView percentTv = (TextView) view.findViewById(R.id.notify_progress_tv_percent);
        textView.setText(String.format("%d", realTimePercent));
        mProgressBar.setTextView(textView);
        mProgressBar.updateProgress(realTimePercent, 0);

        boolean realWarn = warn == null ? warnColorActive : warn;
        if (realWarn && realTimePercent >= 70) {
            this.warnColorActive = true;
            mProgressBar.setProgressColor(context.getResources().getColor(R.color.notify_warn_color));
            textView.setTextColor(context.getResources().getColor(R.color.notify_warn_color));
            percentTv.setTextColor(context.getResources().getColor(R.color.notify_warn_color));
        } else {
            this.warnColorActive = false;
            mProgressBar.setProgressColor(context.getResources().getColor(R.color.notify_normal_color));
            textView.setTextColor(context.getResources().getColor(R.color.notify_normal_color));
            percentTv.setTextColor(context.getResources().getColor(R.color.notify_normal_color));
        }

        Bitmap bitmap = BitmapUtils.viewToBitmap(view);
        if (bitmap != null && realTimePercent > 0) {
            remoteViews.setImageViewBitmap(R.id.iv_boost, bitmap);
        }

        //--------------清理--------------------
        remoteViews.setViewVisibility(R.id.iv_red_clean, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.ll_action_clean, PendingIntentFactory.createCleanPendingIntent(context, "常驻通知栏", 8800, NotificationModuleProvider.REQ_PERMANENT_CLEAN));
        //--------------CPU--------------------
        remoteViews.setViewVisibility(R.id.iv_red_cpu, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.ll_action_cpu, PendingIntentFactory.createCpuPendingIntent(context, "常驻通知栏", 8800, NotificationModuleProvider.REQ_PERMANENT_CPU));
        //----------------电池--------------------
        remoteViews.setViewVisibility(R.id.iv_red_battery, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.ll_action_battery, PendingIntentFactory.createBatteryPendingIntent(context, "常驻通知栏", 8800, NotificationModuleProvider.REQ_PERMANENT_BATTERY));

        int effectiveModule = module;
        if (inverse && effectiveModule == -1 && this.lastNotifyState != -1) {
            effectiveModule = this.lastNotifyState;
        }
        this.lastNotifyState = effectiveModule;

        if (inverse) {
            this.cleanRedDotVisible = false;
            this.cpuRedDotVisible = false;
            this.batteryRedDotVisible = false;
            if (effectiveModule == 0) {
                this.cleanRedDotVisible = true;
            } else if (effectiveModule == 1) {
                this.cpuRedDotVisible = true;
            } else if (effectiveModule == 2) {
                this.batteryRedDotVisible = true;
            }
        } else {
            if (effectiveModule == 0) {
                this.cleanRedDotVisible = false;
            } else if (effectiveModule == 1) {
                this.cpuRedDotVisible = false;
            } else if (effectiveModule == 2) {
                this.batteryRedDotVisible = false;
            }
        }

        if (this.cleanRedDotVisible) {
            remoteViews.setViewVisibility(R.id.iv_red_clean, View.VISIBLE);
        }
        if (this.cpuRedDotVisible) {
            remoteViews.setViewVisibility(R.id.iv_red_cpu, View.VISIBLE);
        }
        if (this.batteryRedDotVisible) {
            remoteViews.setViewVisibility(R.id.iv_red_battery, View.VISIBLE);
        }

        if (RomUtils.isXiaomi()) {
            remoteViews.setInt(R.id.container, "setBackgroundResource", R.color.transparent);
        }

        Notification notification = NotificationHelper2.createToolsNotification(context, "permanent_bar");
        notification.contentView = remoteViews;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        notificationManagerCompat.notify(8800, notification);
        DebugLog.errorWithTag(TAG, "更新常驻通知栏");

        if (!this.permanentBarShown) {
            EventTracker.track("通知栏展示", null);
            this.permanentBarShown = true;
        }
    }

    /**
     * 卸载通知
     */
    @Override
    public void showUninstallNotification(Context context) {
        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "审核中不触发");
            return;
        }
        //前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "前台不触发");
            return;
        }
        //非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "锁屏状态下不触发");
            return;
        }
        //未解锁不触发
        if (ScreenStateUtil.isUserLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "未解锁下不触发");
            return;
        }
        //配置
        ConfigData.ConfigDTO cleanNotifyConfig = PushConfigRegistry.getRemotePushConfig("CLEAN");
        if (cleanNotifyConfig == null) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "下发配置为空不触发");
            return;
        }
        //规则
        DailyNotifyData checkData = NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_CLEAN_NOTIFY_CHECK"));
        checkData.setModule("uninstall");
        long now = System.currentTimeMillis();
        if (NotifyRuleChecker.isBlockedByRule(cleanNotifyConfig, checkData, now)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "卸载通知", "未满足条件不触发");
            return;
        }

        RemoteViews contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        contentView.setOnClickPendingIntent(R.id.tv_exit, buildCleanPendingIntent(context, 6600));
        contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createCleanPendingIntent(context, "通知消息", 6600, NotificationModuleProvider.REQ_CLEAN_NOTIFY));
        CleanEngine.startSearchJunk(context, (size, isFinish) ->
                showCleanResultNotify(contentView, context, "clean", 6600, checkData, now, size, isFinish));
    }

    /**
     * Description: 显示通知
     */
    @Override
    public void showNotification(Context context, String bizScene) {
        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "轮询通知", "审核中不触发");
            return;
        }
        //前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "轮询通知", "前台不触发");
            return;
        }
        //非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "轮询通知", "锁屏状态下不触发");
            return;
        }
        //未解锁不触发
        if (ScreenStateUtil.isUserLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "轮询通知", "未解锁下不触发");
            return;
        }

        String scene = bizScene;
        if (scene == null) {
            DailyNotifyData dailyData = NotifyRuleChecker.loadDailyData();
            if (dailyData == null) {
                EventTracker.trackEvent("OUT_NOTIFICATION", "轮询通知", "下发配置为空不触发");
                return;
            }
            scene = dailyData.module;
        }

        RemoteViews contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_auto);
        contentView.setOnClickPendingIntent(R.id.container, null);

        int flowTag;
        switch (scene) {
            case "BOOST":
                flowTag = 10;
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_boost);
                contentView.setTextViewText(R.id.tv_title, "手机加速");
                contentView.setTextViewText(R.id.tv_desc, "多个应用正在后台悄悄拖慢运行速度");
                contentView.setTextViewText(R.id.tv_clean, "立即加速");
                contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createBoostPendingIntent(context, "通知消息", 6603, NotificationModuleProvider.REQ_AUTO_BOOST));
                break;
            case "CLEAN":
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_clean);
                contentView.setTextViewText(R.id.tv_title, "垃圾清理");
                contentView.setTextViewText(R.id.tv_desc, "扫描到文件垃圾，快来清理一下，节省更多存储空间");
                contentView.setTextViewText(R.id.tv_clean, "一键清理");
                contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createCleanPendingIntent(context, "通知消息", 6603, NotificationModuleProvider.REQ_AUTO_CLEAN));
                CleanEngine.startSearchJunk(context, (size, isFinish) ->
                        showJunkFoundNotify(contentView, context, "auto", 6603, 30, size, isFinish));
                return;
            case "BATTERY":
                flowTag = 20;
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_battery);
                contentView.setTextViewText(R.id.tv_title, "电池优化");
                contentView.setTextViewText(R.id.tv_desc, "哪些功能正在悄悄消耗您的电量？");
                contentView.setTextViewText(R.id.tv_clean, "一键省电");
                contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createBatteryPendingIntent(context, "通知消息", 6603, NotificationModuleProvider.REQ_AUTO_BATTERY));
                break;
            case "CPU":
                flowTag = 40;
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_cooler);
                contentView.setTextViewText(R.id.tv_title, "CPU降温");
                contentView.setTextViewText(R.id.tv_desc, "CPU温度过高，立即降温保护手机引擎");
                contentView.setTextViewText(R.id.tv_clean, "立即降温");
                contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createCpuPendingIntent(context, "通知消息", 6603, NotificationModuleProvider.REQ_AUTO_CPU));
                break;
            default:
                flowTag = -1;
                break;
        }

        postCustomNotify(context, "auto", 6603, contentView);

        this.markAutoNotifyTime();

        DebugLog.errorWithTag(TAG, "发送轮询通知");
        NotificationCheckActivity.startActivity(context, 6603, flowTag, null);
    }

    /**
     * 解锁通知
     */
    @Override
    public void initNotificationSdk(Context context) {
        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "审核中不触发");
            return;
        }
        //前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "前台不触发");
            return;
        }
        // 非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "锁屏状态下不触发");
            return;
        }
        if (ScreenStateUtil.isUserLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "未解锁下不触发");
            return;
        }
        ConfigData.ConfigDTO bean = PushConfigRegistry.getRemotePushConfig("BOOST");
        //配置
        if (bean == null) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "下发配置为空不触发");
            DebugLog.debugWithTag(TAG, "配置为空，跳过");
            return;
        }
        DailyNotifyData checkData = NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_BOOST_NOTIFY_CHECK"));
        checkData.setModule("lockscreen");
        long now = System.currentTimeMillis();
        long interval = PushConfigRegistry.getIntervalMinutes() * 60 * 1000;
        if (now - getLowPowerProtectTimeAlt() < interval || now - getLowPowerProtectTime() < interval || now - getLowPowerMutexTime() < interval) {
            DebugLog.debugWithTag(TAG, "锁屏和其他消息互斥，时间：" + PushConfigRegistry.getIntervalMinutes() + "分钟");
            EventTracker.trackEvent("OUT_NOTIFICATION", "解锁通知", "锁屏和其他消息互斥不触发");
            return;
        }

        if (NotifyRuleChecker.isBlockedByLockscreenRule(bean, checkData, now)){
            return;
        }

        RemoteViews contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        contentView.setOnClickPendingIntent(R.id.tv_exit, buildCleanPendingIntent(context, 6602));
        contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createBoostPendingIntent(context, "通知消息", 6602, NotificationModuleProvider.REQ_LOCKSCREEN_NOTIFY));
        contentView.setTextViewText(R.id.tv_title, "手机加速");
        contentView.setTextViewText(R.id.tv_clean, "立即加速");
        contentView.setTextViewText(R.id.tv_desc, "检测到某些应用程序会自动启动");
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_boost);

        postCustomNotify(context, "screen_lock", 6602, contentView);

        checkData.setCount(checkData.getCount() + 1);
        checkData.setLast(now);
        InterProcessKvStore.putString("DATA_CACHE_BOOST_NOTIFY_CHECK", JSON.toJSONString(checkData));

        DebugLog.errorWithTag(TAG, "发送锁屏通知");

        this.markLockscreenProtectTime();
        NotificationCheckActivity.startActivity(context, 6602, 100);

    }

    /**
     * Description： CPU过热通知
     */
    @Override
    public void setNotificationProgress(Context activity, float temperature) {
        if (ActivityChecker.isAuditBlocked(activity)) {
            DebugLog.debugWithTag(TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "审核中不触发");
            return;
        }
        // 前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "前台不触发");
            return;
        }
        // 非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(activity)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "锁屏状态下不触发");
            return;
        }
        // 未解锁下不触发
        if (ScreenStateUtil.isUserLocked(activity)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "未解锁下不触发");
            return;
        }
        ConfigData.ConfigDTO bean = PushConfigRegistry.getRemotePushConfig("HOT_CPU");
        //配置
        if (bean == null) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "下发配置为空不触发");
            DebugLog.debugWithTag(TAG, "配置为空，跳过");
            return;
        }
        // 规则检测
        DailyNotifyData checkData = NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_HOT_CPU_NOTIFY_CHECK"));
        checkData.setModule("cpu_hot");
        long now = System.currentTimeMillis();
        long interval = PushConfigRegistry.getIntervalMinutes() * 60 * 1000;
        if (now - getLockscreenProtectTime() < interval || now - getLowPowerProtectTimeAlt() < interval || now - getLowPowerMutexTime() < interval) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "锁屏和其他消息互斥不触发");
            DebugLog.debugWithTag(TAG, "CPU过热和其他消息互斥，时间：" + PushConfigRegistry.getIntervalMinutes() + "分钟");
            return;
        }
        if (NotifyRuleChecker.isBlockedByLowPowerRule(bean, checkData, now)){
            EventTracker.trackEvent("OUT_NOTIFICATION", "CPU通知", "未满足条件不触发");
            return;
        }
        RemoteViews contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        contentView.setOnClickPendingIntent(R.id.container, null);
        contentView.setOnClickPendingIntent(R.id.tv_exit, buildCleanPendingIntent(activity, 6605));
        double degree = new BigDecimal(temperature).setScale(1, RoundingMode.UP).doubleValue();
        // 整数温度不带小数位
        String returnValue = (Math.round(degree) - degree == 0.0) ? String.valueOf((long) degree) : String.valueOf(degree);

        postCustomNotify(activity, "cpu_hot", 6605, contentView);

        checkData.setCount(checkData.getCount() + 1);
        checkData.setLast(now);
        InterProcessKvStore.putString("DATA_CACHE_HOT_CPU_NOTIFY_CHECK", JSON.toJSONString(checkData));

        this.markLowPowerProtectTime();

        DebugLog.errorWithTag(TAG, "发送CPU过热通知");
        NotificationCheckActivity.startActivity(activity, 6605, 400, returnValue);
    }

    @Override
    public void dismissNotification() {
        if (notifier == null) {
            notifier = new PeriodicNotifier();
        }
        notifier.fetchPushConfig();
    }

    /**
     * 充电通知
     */
    @Override
    public void removeNotifications(Context context) {
        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "审核中不触发");
            return;
        }
        //前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "前台不触发");
            return;
        }
        //非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "锁屏状态下不触发");
            return;
        }
        //未解锁不触发
        if (ScreenStateUtil.isUserLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "未解锁下不触发");
            return;
        }
        //配置
        ConfigData.ConfigDTO batteryNotifyConfig = PushConfigRegistry.getRemotePushConfig("BATTERY");
        if (batteryNotifyConfig == null) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "下发配置为空不触发");
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "配置为空，跳过");
            return;
        }
        //规则
        DailyNotifyData checkData = NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_BATTERY_NOTIFY_CHECK"));
        checkData.setModule("charge");
        long now = System.currentTimeMillis();
        if (NotifyRuleChecker.isBlockedByRule(batteryNotifyConfig, checkData, now)){
            EventTracker.trackEvent("OUT_NOTIFICATION", "充电通知", "未满足条件不触发");
            return;
        }

        RemoteViews contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        contentView.setOnClickPendingIntent(R.id.tv_exit, buildCleanPendingIntent(context, 6601));
        contentView.setOnClickPendingIntent(R.id.container, PendingIntentFactory.createBatteryPendingIntent(context, "通知消息", 6601, NotificationModuleProvider.REQ_BATTERY_NOTIFY));
        contentView.setTextViewText(R.id.tv_title, "电池优化");
        contentView.setTextViewText(R.id.tv_desc, "一些功能会降低充电速度，一键点击提升充电效率");
        contentView.setTextViewText(R.id.tv_clean, "一键省电");
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_battery);


        postCustomNotify(context, "battery", 6601, contentView);

        DebugLog.errorWithTag(NotificationModuleProvider.TAG, "发送电池通知");

        checkData.setCount(checkData.getCount() + 1);
        checkData.setLast(now);
        InterProcessKvStore.putString("DATA_CACHE_BATTERY_NOTIFY_CHECK", JSON.toJSONString(checkData));

        this.markChargeProtectTime();
        NotificationCheckActivity.startActivity(context, 6601, 200);
    }

    /**
     * 低电量通知
     */
    @Override
    public void requestNotificationPermission(Context context) {

        if (ActivityChecker.isAuditBlocked(context)) {
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "审核中，不展示通知页面");
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "审核中不触发");
            return;
        }
        //前台不触发
        if (AppUtils.isAppForeground()) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "前台不触发");
            return;
        }
        //非亮屏不触发
        if (!ScreenStateUtil.isScreenLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "锁屏状态下不触发");
            return;
        }
        //未解锁不触发
        if (ScreenStateUtil.isUserLocked(context)) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "未解锁下不触发");
            return;
        }

        ConfigData.ConfigDTO bean = PushConfigRegistry.getRemotePushConfig("LOW_POWER");
        //配置
        if (bean == null) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "下发配置为空不触发");
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "配置为空，跳过");
            return;
        }
        DailyNotifyData checkBean = NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_LOW_POWER_NOTIFY_CHECK"));
        checkBean.setModule("low_power");
        long now = System.currentTimeMillis();
        long interval = PushConfigRegistry.getIntervalMinutes() * 60 * 1000;
        if (now - getLockscreenProtectTime() < interval || now - getLowPowerProtectTime() < interval || now - getLowPowerMutexTime() < interval) {
            EventTracker.trackEvent("OUT_NOTIFICATION", "低电量通知", "锁屏和其他消息互斥不触发");
            DebugLog.debugWithTag(NotificationModuleProvider.TAG, "低电量和其他消息互斥，时间：" + PushConfigRegistry.getIntervalMinutes() + "分钟");
            return;
        }

        if (NotifyRuleChecker.isBlockedByLowPowerRule(bean, checkBean, now)){
            return;
        }

        checkBean.setCount(checkBean.getCount() + 1);
        checkBean.setLast(now);
        InterProcessKvStore.putString("DATA_CACHE_LOW_POWER_NOTIFY_CHECK", JSON.toJSONString(checkBean));

        this.markLowPowerProtectTimeAlt();

        DebugLog.errorWithTag(NotificationModuleProvider.TAG, "发送低电量通知");
        NotificationCheckActivity.startActivity(context, 6604, 201);
    }

    /**
     * 发送自定义布局通知
     */
    private void postCustomNotify(Context context, String channelName, int notifyId, RemoteViews contentView) {
        if (RomUtils.isXiaomi()) {
            contentView.setInt(R.id.container, "setBackgroundResource", R.color.transparent);
        }
        NotificationCompat.Builder builder = NotificationHelper2.createNormalNotificationBuilder(context, channelName);
        builder.setCustomBigContentView(contentView);
        Notification notification = builder.build();
        notification.contentView = contentView;
        NotificationManagerCompat.from(context).notify(notifyId, notification);
    }

    /** KV: 低电量/其他消息互斥(低电量侧) - 读 */
    private long getLowPowerProtectTime() {
        return InterProcessKvStore.getLong("LOW_POWER_PROTECT");
    }

    /** KV: 充电/其他消息互斥 - 读 */
    private long getChargeProtectTime() {
        return InterProcessKvStore.getLong("CHARGE_PROTECT");
    }

    /** KV: 锁屏/其他消息互斥 - 读 */
    private long getLockscreenProtectTime() {
        return InterProcessKvStore.getLong("LOCKSCREEN_PROTECT");
    }

    /** KV: 低电量/其他消息互斥(锁屏侧) - 读 */
    private long getLowPowerProtectTimeAlt() {
        return InterProcessKvStore.getLong("LOW_POWER_PROTECT");
    }

    /** KV: 低电量/其他消息互斥(各通知共用) - 读 */
    private long getLowPowerMutexTime() {
        return InterProcessKvStore.getLong("LOW_POWER_PROTECT");
    }

    /** KV: 充电/其他消息互斥 - 写 */
    private void markChargeProtectTime() {
        InterProcessKvStore.putLong("CHARGE_PROTECT", System.currentTimeMillis());
    }

    /** KV: 低电量/其他消息互斥 - 写 */
    private void markLowPowerProtectTime() {
        InterProcessKvStore.putLong("LOW_POWER_PROTECT", System.currentTimeMillis());
    }

    /** KV: 锁屏/其他消息互斥 - 写 */
    private void markLockscreenProtectTime() {
        InterProcessKvStore.putLong("LOCKSCREEN_PROTECT", System.currentTimeMillis());
    }

    /** KV: 低电量/其他消息互斥(别名) - 写 */
    private void markLowPowerProtectTimeAlt() {
        InterProcessKvStore.putLong("LOW_POWER_PROTECT", System.currentTimeMillis());
    }

    /** KV: 轮询通知时间 - 写 */
    private void markAutoNotifyTime() {
        InterProcessKvStore.putLong("AUTO_NOTIFY_TIME", System.currentTimeMillis());
    }

    /** 构建关闭通知的PendingIntent（用于exit按钮） */
    private PendingIntent buildCleanPendingIntent(Context context, int notifyId) {
        Intent intent = new Intent(context, NotificationCleanReceiver.class);
        intent.setAction("ACTION_CUSTOM_CLEAN_NOTIFICATION");
        intent.putExtra("notifyID", notifyId);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return broadcast;
    }

    /** 扫描回调：轮询垃圾清理通知，展示扫描到的垃圾大小 */
    private kotlin.Unit showJunkFoundNotify(RemoteViews contentView, Context context, String channelName, int notifyId, int remoteType, Long size, Boolean isFinish) {
        String sizeStr;
        if (size < 1024 * 1024 * 100) {
            sizeStr = new Random().nextInt(200) + 100f + "MB";
        } else {
            sizeStr = FileSizeFormatter.INSTANCE.format(size);
        }
        SpannableStringBuilder contentStr2 = SpanUtils.with(null)
                .append("已找到")
                .setForegroundColor(Color.parseColor("#0A1733"))
                .append(sizeStr)
                .setForegroundColor(Color.parseColor("#FF3437"))
                .append("的文件垃圾，快来清理一下，节省更多存储空间")
                .setForegroundColor(Color.parseColor("#0A1733"))
                .create();
        contentView.setTextViewText(R.id.tv_desc, contentStr2);

        postCustomNotify(context, channelName, notifyId, contentView);
        markAutoNotifyTime();
        DebugLog.errorWithTag(TAG, "发送轮询通知");
        NotificationCheckActivity.startActivity(context, notifyId, remoteType, sizeStr);
        return null;
    }

    /** 扫描回调：卸载通知，展示剩余垃圾大小 */
    private kotlin.Unit showCleanResultNotify(RemoteViews contentView, Context context, String channelName, int notifyId, DailyNotifyData checkBean, long now, Long size, Boolean isFinish) {
        String sizeStr;
        if (size < 1024 * 1024 * 100) {
            sizeStr = new Random().nextInt(200) + 100f + "MB";
        } else {
            sizeStr = FileSizeFormatter.INSTANCE.format(size);
        }
        SpannableStringBuilder contentStr2 = SpanUtils.with(null)
                .append("已成功卸载，发现")
                .setForegroundColor(Color.parseColor("#0A1733"))
                .append(sizeStr)
                .setForegroundColor(Color.parseColor("#FF3437"))
                .append("剩余垃圾，请清理以释放更多空间")
                .setForegroundColor(Color.parseColor("#0A1733"))
                .create();
        contentView.setTextViewText(R.id.tv_desc, contentStr2);
        contentView.setTextViewText(R.id.tv_title, "垃圾清理");
        contentView.setTextViewText(R.id.tv_clean, "立即清理");
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_clean);

        postCustomNotify(context, channelName, notifyId, contentView);

        checkBean.setCount(checkBean.getCount() + 1);
        checkBean.setLast(now);
        InterProcessKvStore.putString("DATA_CACHE_CLEAN_NOTIFY_CHECK", JSON.toJSONString(checkBean));

        DebugLog.errorWithTag(TAG, "发送垃圾清理通知");
        NotificationCheckActivity.startActivity(context, notifyId, 300, sizeStr);
        return null;
    }

}
