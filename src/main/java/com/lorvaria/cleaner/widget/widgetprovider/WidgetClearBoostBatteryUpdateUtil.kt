/*
 * Keeps a home-screen widget with boost, junk-clean and battery panels up to date.
 * startWidgetUpdates subscribes an RxJava interval whose ticks reach WidgetUpdateObserver on the
 * main thread. The observer skips ticks while the screen is off or the keyguard is locked, and
 * otherwise calls refreshWidget. refreshWidget reads CPU temperature and battery capacity.
 * updateViews then builds a fresh RemoteViews, picks an alert look or a progress look for each
 * panel from usage figures and last-action times in CleanRecordStore, and pushes it to
 * WidgetClearBoostBattery4X1. The polling disposable, junkSize and timestamps live on this
 * singleton, so stopWidgetUpdates must clear subscription before a new loop can start.
 */
package com.lorvaria.cleaner.widget.widgetprovider

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import com.lorvaria.cleaner.view.WidgetCircleProgressView
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.starbaba.base_clean.core.CleanEngine

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import unnamed.DeviceInfoUtils
import unnamed.AppContext2
import unnamed.FileSizeFormatter
import unnamed.CleanRecordStore
import unnamed.StringLookup

/**
 * As a Kotlin object its fields are process-wide, so the observer, the refresh code and outside
 * callers all read and write the same subscription, junkSize and flags.
 */
object WidgetClearBoostBatteryUpdateUtil {
    // 定时刷新
    var subscription: Disposable? = null
    private val widgetTag = StringLookup.decodeText("")

    // 微件来源：加速
    @JvmField
    val boostSource = StringLookup.decodeText("")

    // 微件来源：清理
    @JvmField
    val junkSource = StringLookup.decodeText("")

    // 微件来源：电池
    @JvmField
    val batterySource = StringLookup.decodeText("")

    // 点击时透传来源信息
    @JvmField
    val sourceExtraKey = StringLookup.decodeText("")

    //垃圾清理大小
    var junkSize = 0L

    /**
     * Used only in the progress look of the clean panel, to format the available and total RAM
     * numbers.
     */
    var decimalFormat : DecimalFormat = DecimalFormat(StringLookup.decodeText(""))

    // 为 true 时不设置点击事件
    var clicksDisabled = false

    //上次刷新时间
    var lastRefreshTime = 10L

    //上次页面显示更新时间
    var lastUpdateTime = 0L

    //数字超出固定时间(毫秒)
    val longTimeout = 600L * 1000

    val shortTimeout = 60L * 1000


    /**
     * True when lastTime is 0 (nothing recorded) or strictly more than compareTime ms have passed;
     * e.g. with compareTime 600000, 700000 ms elapsed gives true and exactly 600000 gives false.
     */
    fun isTimedOut(lastTime: Long, compareTime: Long): Boolean {
        return lastTime == 0L || System.currentTimeMillis() - lastTime > compareTime
    }



    fun refreshWidget(context: Context) {
        val cpuTemp = DeviceInfoUtils.getCpuTemp()
        // The service name comes from the lookup and the result is cast directly, so a name that
        // does not yield a BatteryManager throws ClassCastException here.
        val manager = context.getSystemService(StringLookup.decodeText("")) as BatteryManager
        // Capacity is read as an integer percentage and passed unchanged to updateViews, where it
        // drives both the under-80 check and the ring progress.
        val batteryLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        updateViews(
            context,
            cpuTemp,
            batteryLevel
        )
    }

    /**
     * 调用方法启动轮询，每10秒或每5分钟刷新一次
     */
    fun startWidgetUpdates() {
        // A live subscription means a loop is already polling; returning here keeps a second
        // interval stream from stacking on it.
        if (subscription != null && subscription!!.isDisposed == false){
            return
        }
        // The period is 10000 ms when AppContext2.isAppContainHi() is true and 300000 ms (5
        // minutes) otherwise.
        val timeSpace = if (AppContext2.isAppContainHi()) 10 * 1000L else 5 * 60 * 1000L
        // An initial delay of 0 makes the first refresh happen right away. observeOn moves every
        // tick to the main thread, where RemoteViews building and view inflation then run. The
        // Disposable is captured in WidgetUpdateObserver.onSubscribe, not from this call.
        Observable.interval(0, timeSpace, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WidgetUpdateObserver())
    }

    /**
     * 停止轮询
     */
    fun stopWidgetUpdates() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        // subscription is nulled even when it was already disposed, so the guard in
        // startWidgetUpdates lets the next call start a new loop.
        subscription = null
    }

    private fun updateViews(
        context: Context,
        temp: Int,
        batteryLevel: Int
    ) {
        // A new RemoteViews is built on each call and every panel is set in full, because
        // updateAppWidget replaces whatever the widget showed before.
        val view = RemoteViews(context.packageName, R.layout.widget_clear_boost_battery_layout)
        //加速
        val queryMemory = queryMemory()
        // Used memory in bytes (total minus available) as a double.
        val numerator = queryMemory.first.minus(queryMemory.second * 1.0)
        // Used divided by total is rounded half-down to 3 decimals, multiplied by the looked-up
        // factor, then divided by 10 and rounded to 1 decimal; e.g. 3000000000 used of 4000000000
        // gives 0.750 before the factor. A totalMem of 0 makes the first divide throw
        // ArithmeticException.
        val result = BigDecimal(numerator).divide(BigDecimal(queryMemory.first), 3, BigDecimal.ROUND_HALF_DOWN).multiply(BigDecimal(StringLookup.decodeText(""))).divide(BigDecimal(10), 1, BigDecimal.ROUND_HALF_DOWN).toPlainString()
        LogUtils.d(StringLookup.decodeText(""))
        LogUtils.d("${StringLookup.decodeText("")}$result%")
        LogUtils.d("${StringLookup.decodeText("")}${result.toDouble() > 50}")
        LogUtils.d("${StringLookup.decodeText("")}${isTimedOut(CleanRecordStore.getInstance().lastMiddleAccelerateTime, 600000)}")
        LogUtils.d(StringLookup.decodeText(""))

        // The alert look is shown only when the figure exceeds 50 and no boost was recorded in the
        // last 600000 ms (10 minutes); otherwise the blue background shows the figure as text.
        if (result.toDouble() > 50 && isTimedOut(CleanRecordStore.getInstance().lastMiddleAccelerateTime, 600000)) {
            view.setViewVisibility(R.id.tv_boost_desc, View.GONE)
            view.setViewVisibility(R.id.iv_foreground_boost, View.VISIBLE)
            view.setImageViewResource(R.id.iv_background_boost, R.drawable.bg_widget_boost)
        } else {
            view.setViewVisibility(R.id.iv_foreground_boost, View.GONE)
            view.setViewVisibility(R.id.tv_boost_desc, View.VISIBLE)
            view.setImageViewResource(R.id.iv_background_boost, R.drawable.bg_widget_boost_blue)
            view.setTextViewText(R.id.tv_boost_desc, "$result" + StringLookup.decodeText(""))
        }
        lastRefreshTime = System.currentTimeMillis()
        //垃圾清理动画
        lastUpdateTime = System.currentTimeMillis()
        // The callback stores each scan result in junkSize. The check below reads junkSize as it
        // stands when that line runs, starting from 0.
        CleanEngine
            .startSearchJunk(CommonApp.getInstance().application) { result, status ->
                junkSize = result
            }
        LogUtils.d(StringLookup.decodeText(""))
        LogUtils.d("${StringLookup.decodeText("")}${FileSizeFormatter.formatSize(junkSize)}")
        LogUtils.d("${StringLookup.decodeText("")}${isTimedOut(CleanRecordStore.getInstance().lastJunkScanTime, 600000)}")
        LogUtils.d(StringLookup.decodeText(""))
        // The alert look needs no junk scan in the last 10 minutes and more than 100 whole MiB;
        // e.g. 157286400 bytes / 1048576 = 150 passes, while 100.9 MiB truncates to 100 and falls
        // to the RAM ring.
        if (junkSize > 0 && isTimedOut(CleanRecordStore.getInstance().lastJunkScanTime, 600000) && (junkSize / (1024 * 1024) > 100)) {
            view.setViewVisibility(R.id.iv_progress_clear_center_ic, View.GONE)
            view.setImageViewResource(R.id.iv_clear, R.drawable.ic_widget_clear)
            view.setTextViewText(R.id.tv_clean_desc, StringLookup.decodeText(""))
            view.setTextColor(R.id.tv_clean_desc, Color.parseColor(StringLookup.decodeText("")))
            val trashDefaultRAM = FileSizeFormatter.formatSize(junkSize)
            // formatSize yields a number and a unit, shown joined, e.g. a number followed directly
            // by its unit.
            view.setTextViewText(R.id.tv_clear_size, "${trashDefaultRAM.first}${trashDefaultRAM.second}")
            view.setTextColor(R.id.tv_clear_size, Color.parseColor(StringLookup.decodeText("")))
        } else {
            view.setViewVisibility(R.id.iv_progress_clear_center_ic, View.VISIBLE)
            // In this panel the ring's progress value is the CPU temperature passed in as temp.
            val progressBitmap = createProgressBitmap(
                context,
                temp,
                intArrayOf(Color.parseColor(StringLookup.decodeText("")), Color.parseColor(StringLookup.decodeText("")))
            )
            view.setImageViewBitmap(R.id.iv_clear, progressBitmap)
            view.setTextViewText(R.id.tv_clean_desc, StringLookup.decodeText(""))
            view.setTextColor(R.id.tv_clean_desc, Color.parseColor(StringLookup.decodeText("")))
            //RAM
            val availRAM = FileSizeFormatter.formatSize(DeviceInfoUtils.getAvailRAM())
            val totalRAM = FileSizeFormatter.formatSize(DeviceInfoUtils.getTotalRAM())
            // Shows available over total RAM, both numbers run through decimalFormat, with only
            // the total's unit appended.
            view.setTextViewText(
                R.id.tv_clear_size,
                "${decimalFormat.format(availRAM.first.toDouble())}/" +
                        "${decimalFormat.format(totalRAM.first.toDouble())}${totalRAM.second}"
            )
            view.setTextColor(R.id.tv_clear_size, Color.parseColor(StringLookup.decodeText("")))
        }
        //电池
        if (isTimedOut(CleanRecordStore.getInstance().lastPowerSavingTime, 600000) && batteryLevel < 80) {
            // This branch runs when no power saving was recorded in the last 10 minutes and the
            // battery is under 80; e.g. 65 shows the battery icon, while 80 falls to the ring.
            view.setViewVisibility(R.id.iv_progress_battery_center_ic, View.GONE)
            view.setImageViewResource(R.id.iv_battery, R.drawable.ic_widget_battery)
            view.setTextViewText(R.id.tv_battery_desc, StringLookup.decodeText(""))
            view.setTextColor(R.id.tv_battery_desc, Color.parseColor(StringLookup.decodeText("")))
            view.setTextViewText(R.id.tv_battery_size, "$batteryLevel%")
            view.setTextColor(R.id.tv_battery_size, Color.parseColor(StringLookup.decodeText("")))
        } else {
            view.setViewVisibility(R.id.iv_progress_battery_center_ic, View.VISIBLE)
            // Here the ring's progress is the battery percentage itself.
            val progressBitmap = createProgressBitmap(
                context,
                batteryLevel,
                intArrayOf(Color.parseColor(StringLookup.decodeText("")), Color.parseColor(StringLookup.decodeText("")))
            )
            view.setImageViewBitmap(R.id.iv_battery, progressBitmap)
            view.setTextViewText(R.id.tv_battery_desc, StringLookup.decodeText(""))
            view.setTextColor(R.id.tv_battery_desc, Color.parseColor(StringLookup.decodeText("")))
            view.setTextViewText(R.id.tv_battery_size, "$batteryLevel%")
            view.setTextColor(R.id.tv_battery_size, Color.parseColor(StringLookup.decodeText("")))
        }
        // With clicksDisabled true, the new RemoteViews carries no click intents, so the panels
        // stop reacting until a later refresh runs with it false.
        if (!clicksDisabled) {
            // 设置点击事件
            view.setOnClickPendingIntent(
                R.id.ll_clear,
                createPendingIntent(
                    context,
                    NewJunkCleanActivity::class.java,
                    junkSource,
                    4501
                )
            )

            view.setOnClickPendingIntent(
                R.id.fl_boost,
                createPendingIntent(
                    context,
                    NewQuickenActivity::class.java,
                    boostSource,
                    4502
                )
            )

            // Each panel uses its own request code (4501, 4502, 4503) and target activity, so the
            // three PendingIntents never match one another.
            view.setOnClickPendingIntent(
                R.id.ll_battery,
                createPendingIntent(
                    context,
                    NewPowerSavingActivity::class.java,
                    batterySource,
                    4503
                )
            )
        }
        // 更新小部件
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Addressing the provider by ComponentName applies this one view to every placed instance
        // of WidgetClearBoostBattery4X1.
        appWidgetManager.updateAppWidget(
            ComponentName(context, WidgetClearBoostBattery4X1::class.java),
            view
        )
    }

    /**
     * Returns false when the application is missing, so the observer treats that case as screen
     * off and skips the tick.
     */
    private fun checkScreenOn(): Boolean? {
        val application: Application = CommonApp.getInstance().application ?: return false
        val powerManager = application.getSystemService(StringLookup.decodeText("")) as PowerManager
        return powerManager.isInteractive
    }

    /**
     * Returns false when the application is missing, which lets the observer's locked check pass.
     */
    private fun checkKeyguardLocked(): Boolean? {
        val application: Application = CommonApp.getInstance().application ?: return false
        val keyguardManager = application.getSystemService(StringLookup.decodeText("")) as KeyguardManager
        return keyguardManager.inKeyguardRestrictedInputMode()
    }

    /**
     * @param clazz 跳转目的 Activity
     * @param from 透传来源信息
     * @param requestCode 不易重复
     */
    private fun createPendingIntent(
        context: Context,
        clazz: Class<out Activity>,
        from: String,
        requestCode: Int
    ): PendingIntent {
        val intent = Intent(context, clazz)
        // The source tag travels as an extra under sourceExtraKey, so the opened activity can tell
        // which panel launched it.
        intent.putExtra(sourceExtraKey, from)
        // PushAutoTrackHelper receives the same context, request code, intent and flags before the
        // PendingIntent exists, and again with the created instance afterwards.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so the one built now
        // carries the current extra.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        return pendingIntent
    }

    /**
     * RemoteViews cannot host WidgetCircleProgressView, so the ring is inflated detached (null
     * root), configured, and drawn into a Bitmap for an ImageView.
     */
    private fun createProgressBitmap(context: Context, progress: Int, color: IntArray): Bitmap {
        //使用LayoutInflater获取ViewGroup，其中就包含CircleProgressView
        val viewGroup = LayoutInflater.from(context)
            .inflate(R.layout.widget_circle_progress, null, false)
        //获取CircleProgressView
        val progressView =
            viewGroup.findViewById<View>(R.id.progress_view) as WidgetCircleProgressView
        // The ring is drawn without its text, as the widget shows the figure in its own TextViews.
        progressView.setWithText(false)
        progressView.setProgressColor(color)
        progressView.progress = progress
        return ImageUtils.view2Bitmap(progressView)
    }


    /**
     * 检查总RAM大小和可用大小
     * pair.first 总RAM 大小
     * pair.second 可用大小
     */
    private fun queryMemory(): Pair<Long, Long> {
        val am = Utils.getApp().getSystemService(StringLookup.decodeText("")) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // MemoryInfo reports both values in bytes, filled in by getMemoryInfo.
        return Pair(mi.totalMem, mi.availMem)
    }

    /**
     * 判断是否有可用的widget 组件（已经被添加的）
     * @param context
     * @param widgetClass 小部件类
     * @return true 代表有可用的组件 false 代表 没有
     */
    fun hasWidgetInstance(context: Context?, widgetClass: Class<*>): Boolean {
        if (context == null) {
            return false
        }
        // Widget ids are queried only on API 26+ and only when the manager reports pin support;
        // every other path returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val componentName = ComponentName(context, widgetClass)
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                return appWidgetIds != null && appWidgetIds.isNotEmpty()
            }
        }
        return false
    }
    /**
     * RxJava calls onSubscribe before any tick, and the Disposable it stores is what
     * startWidgetUpdates checks and stopWidgetUpdates disposes.
     */
    internal class WidgetUpdateObserver : Observer<Long> {
        @Override
        override fun onSubscribe(d: Disposable) {
            subscription = d
        }

        @Override
        override fun onNext(time: Long) {
            LogUtils.d(StringLookup.decodeText(""))
            // Ticks while the screen is not interactive are dropped, so the widget is refreshed
            // only on a later tick.
            if (!checkScreenOn()!!){
                LogUtils.d(StringLookup.decodeText(""))
                return
            }
            if (checkKeyguardLocked()!!) {
                LogUtils.d(StringLookup.decodeText(""))
                return
            }
            // The application is force-unwrapped, so a missing application throws here on the main
            // thread.
            refreshWidget(CommonApp.getInstance().application!!)
        }

        /**
         * Errors are ignored; after onError the interval delivers no more ticks until
         * startWidgetUpdates subscribes again.
         */
        @Override
        override fun onError(e: Throwable) {
        }

        @Override
        override fun onComplete() {
        }

    }
}
