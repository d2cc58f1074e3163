/*
 * Builds a custom notification as RemoteViews. On construction it binds click PendingIntents for
 * four tool buttons, two function slots and the whole layout. It also fills in cached weather and
 * registers a broadcast receiver that is held in the companion. A HandlerThread then wakes every
 * 10 seconds and hops to the main thread to recompute the setting mode and the junk and power
 * warning flags, then reschedules itself; cancelRefresh ends that loop. handleAction turns a tool
 * type into the matching screen plus analytics events.
 */
package com.lorvaria.cleaner.view.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FlashlightUtils
import com.blankj.utilcode.util.RomUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.view.WidgetCircleProgressView
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import unnamed.ActivityChecker
import unnamed.ActivityHelper
import unnamed.ActivityNavigator
import unnamed.AdConfigManager2
import unnamed.AppInfoUtils
import unnamed.BehaviorCounter
import unnamed.CleanRecordStore
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.NotifyFuncProvider
import unnamed.StringLookup
import unnamed.WeatherCache
import unnamed.WeatherIconMapper

/**
 * Built with the app's package name so the notification system can inflate layoutId. Implementing
 * Runnable lets the instance itself be posted as the periodic refresh task.
 */
class NotificationViewNew(layoutId: Int) : RemoteViews(
  ActivityHelper.getApplication().getPackageName(),
  layoutId
), Runnable {

  private var workHandler: Handler? = null

  private var pending: Boolean = false

  /**
   * Holds the last flashlight state handed to applyFlashlight; isLoaded reports it.
   */
  private var loaded: Boolean = false

  private var progressBar: WidgetCircleProgressView? = null

  /**
   * Recomputed by updateJunkWarning against the two-hour threshold in the companion.
   */
  private var junkWarningOn: Boolean = false

  private var powerWarningOn: Boolean = false

  private val handlerThread: HandlerThread = HandlerThread(StringLookup.decodeText(""))

  /**
   * Picked once per instance: Xiaomi ROMs get their own drawables and other devices the generic
   * ones. yellowBgRes marks the warning state of slot 1.
   */
  private val normalBgRes: Int =
    if (RomUtils.isXiaomi()) R.drawable.notify_mi_normal else R.drawable.notify_func_item_bg_normal

  private val yellowBgRes: Int =
    if (RomUtils.isXiaomi()) R.drawable.notify_mi_yellow else R.drawable.notify_func_item_bg_yellow

  /**
   * Starts at -1, so the first updateSettingState records the reloaded mode unless that mode is
   * also -1.
   */
  private var lastMode: Int = -1

  private val mainHandler: Handler? = Handler(Looper.getMainLooper())

  private val createdTime: Long

  object Constants {
    @JvmField
    val ACTION_NOTIFY: String = StringLookup.decodeText("")

    @JvmField
    val EXTRA_TYPE: String = StringLookup.decodeText("")

    @JvmField
    val EXTRA_VALUE: String = StringLookup.decodeText("")

    /**
     * TYPE_FUNC1 and TYPE_FUNC2 equal FIRST_SLOT and SECOND_SLOT, so slot numbers and types are
     * passed interchangeably. The tool types 4, 8, 16 and 32 never equal 1, which setClickIntent
     * treats as the activity case.
     */
    const val TYPE_FUNC1: Int = 1

    const val TYPE_FUNC2: Int = 2

    const val FIRST_SLOT: Int = 1

    const val SECOND_SLOT: Int = 2

    const val TYPE_CPU: Int = 4

    const val TYPE_JUNK: Int = 8

    const val TYPE_POWER: Int = 16

    const val TYPE_PHONE: Int = 32
  }

  /**
   * The order matters. updateWeather picks the slot-1 background and warning badge, and
   * bindFunctionItems runs after it without touching notify_fun_bg1, so the weather choice stays.
   * The warning setups pass force=true, so their flags are written without comparing against the
   * previous state.
   */
  init {
      setupPlaceholder()
      bindLayoutClick()
      setupPhoneBoost()
      setupCpuCooler()
      setupJunkClean()
      setupPowerSaving()
      startRefreshThread()
      updateWeather()
      bindFunctionItems()

      // 记录创建时间
      createdTime = ActivityChecker.getStartTime(ActivityHelper.getApplication())

      // 注册广播接收者
      if (receiver != null) {
          // The receiver is stored in the companion. Any receiver left by an earlier instance is
          // unregistered before this one registers, so registrations from this class do not pile
          // up as views are rebuilt.
          ActivityHelper.getApplication().unregisterReceiver(receiver)
          receiver = null
      }
      val filter = IntentFilter(StringLookup.decodeText(""))
      receiver = NotificationActionReceiver()
      ActivityHelper.getApplication().registerReceiver(receiver, filter)

      EventTracker.trackEvent(StringLookup.decodeText(""), "", "")
  }

  /**
   * 设置手机加速的点击事件
   */
  private fun setupPhoneBoost() {
    updateSettingState(true)
    setClickIntent(R.id.phone_boost, Constants.TYPE_PHONE)

  }

  private fun setupCpuCooler() {
    setClickIntent(R.id.cpu_cooler, Constants.TYPE_CPU)
  }

  private fun setupJunkClean() {
    setClickIntent(R.id.junk_clean, Constants.TYPE_JUNK)
    updateJunkWarning(true)
  }

  /**
   * 设置省电功能
   */
  private fun setupPowerSaving() {
    setClickIntent(R.id.power_saving, Constants.TYPE_POWER)
    updatePowerWarning(true)
  }

  private fun setupPlaceholder() {
    // 占位方法
  }

  /**
   * 启动刷新线程
   */
  private fun startRefreshThread() {
    // In a freshly built instance the thread has not started yet, so the quit branch is skipped
    // and start runs once.
    if (handlerThread.isAlive) {
        handlerThread.quit()
    }
    handlerThread.start()
    workHandler = Handler(handlerThread.getLooper()).also {
        // The first tick fires 10,000 ms after construction.
        it.postDelayed(this, UPDATE_DELAY_MS.toLong())
    }
  }

  public override fun run() {
      // This runs on the worker thread, but all of its work happens on the main thread. The next
      // tick is queued only after the main block finishes, so ticks are spaced 10 s from the end
      // of each main-thread pass.
      mainHandler?.post {
          // 更新设置状态
          updateSettingState(false)

          // 更新垃圾清理警告
          updateJunkWarning(false)

          // 更新省电警告
          updatePowerWarning(false)

          // The notification is re-asserted only when that config reports disabled.
          if (!AdConfigManager2.getInstance().getConfig().isEnabled()) {
              // 确保通知显示
              NewNotificationManager.getInstance().ensureNotificationVisible()
          }

          workHandler?.postDelayed(this, UPDATE_DELAY_MS.toLong())
      }
  }

  /**
   * 更新手电筒状态
   */
  private fun updateFlashlight() {
      val isFlashlightOn = try {
          FlashlightUtils.isFlashlightOn()
      } catch (e: Exception) {
          e.printStackTrace()
          false
      }

      applyFlashlight(isFlashlightOn)

      // 设置点击事件

      setClickIntent(R.id.flashlight, Constants.TYPE_FUNC1)
  }

  fun applyFlashlight(isFlashlightOn: Boolean) {
      loaded = isFlashlightOn
  }

  /**
   * Slot 2 gets the normal background here. Slot 1's background is left to updateWeather, which
   * also controls its warning badge.
   */
  private fun bindFunctionItems() {
    NotifyFuncProvider.getItem(Constants.FIRST_SLOT).let { item ->
      setClickIntent(R.id.notify_bg_fun1, item.jumpRootKey, Constants.TYPE_FUNC1)
      setImageViewResource(R.id.notify_fun_icon1, item.icon)
      setTextViewText(R.id.notify_fun_name1, item.name)
    }
    NotifyFuncProvider.getItem(Constants.SECOND_SLOT).let { item ->
      setClickIntent(
        R.id.notify_bg_fun2,
        item.jumpRootKey,
        Constants.TYPE_FUNC2
      )
      setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
      setImageViewResource(R.id.notify_fun_icon2, item.icon)
      setTextViewText(R.id.notify_fun_name2, item.name)
    }
  }

  private fun bindLayoutClick() {
    // Value 2 is not 1, so the whole layout fires the broadcast branch, with type 0 as the extra.
    setClickIntent(R.id.notify_layout, Constants.TYPE_FUNC2, 0)
  }

  /**
   * 设置点击事件
   */
  fun updateFuncItem(type: Int) {
      // 更新功能区item 位置 1
    if (type != Constants.TYPE_FUNC1) {
        // Type 1 refreshes slot 1 and hides its warning badge, and type 2 refreshes slot 2; any
        // other type changes nothing. The type doubles as the provider slot because TYPE_FUNCn
        // equals the slot number.
        if (type == Constants.TYPE_FUNC2) {
            NotifyFuncProvider.getItem(type).let { item ->
                setClickIntent(R.id.notify_bg_fun2, item.jumpRootKey, type)
                setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
                setImageViewResource(R.id.notify_fun_icon2, item.icon)
                setTextViewText(R.id.notify_fun_name2, item.name)
            }
        }
    } else {
        NotifyFuncProvider.getItem(type).let { item ->
            setClickIntent(R.id.notify_bg_fun1, item.jumpRootKey, type)
            setImageViewResource(R.id.notify_fun_bg1, normalBgRes)
            setImageViewResource(R.id.notify_fun_icon1, item.icon)
            setViewVisibility(R.id.notify_fun_warning1, View.GONE)
            setTextViewText(R.id.notify_fun_name1, item.name)
        }
    }
  }

  /**
   * value chooses the target and is also the request code: 1 builds an activity intent, and
   * anything else builds a broadcast. Extras do not take part in PendingIntent matching. So two
   * buttons given the same value share one PendingIntent, and FLAG_UPDATE_CURRENT makes the last
   * call's type extra the one both deliver.
   */
  @JvmOverloads
  private fun setClickIntent(id: Int, value: Int, type: Int = 1) {
      if (value == 1) {
          // 创建外部Intent
          val intent = Intent().apply {
              setClass(ActivityHelper.getApplication(), NotificationTaskAffinityTransitionActivity::class.java)
              flags = Intent.FLAG_ACTIVITY_NEW_TASK
              putExtra(StringLookup.decodeText(""), value)
              putExtra(StringLookup.decodeText(""), type)
          }

          val app = ActivityHelper.getApplication()
          // The analytics hooks wrap the real PendingIntent.getActivity call so the SDK can record
          // the intent; the button uses the PendingIntent from the middle call.
          PushAutoTrackHelper.hookIntentGetActivity(app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)
          val pendingIntent = PendingIntent.getActivity(app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)
          PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)

          setOnClickPendingIntent(id, pendingIntent)
      } else {
          // 创建外部Intent
          val intent = Intent(StringLookup.decodeText("")).apply {
              this.putExtra(StringLookup.decodeText(""), value)
              this.putExtra(StringLookup.decodeText(""), type)
          }

          val app = ActivityHelper.getApplication()
          PushAutoTrackHelper.hookIntentGetBroadcast(app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)
          val pendingIntent = PendingIntent.getBroadcast(app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)
          PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, value, intent, PendingIntent.FLAG_UPDATE_CURRENT)

          setOnClickPendingIntent(id, pendingIntent)
      }
  }

  /**
   * 手电筒是否已打开（applyFlashlight 记下的状态）
   */
  fun isLoaded(): Boolean = loaded

  /**
   * 取消刷新
   */
  fun cancelRefresh() {
      // 移除Handler的回调
      workHandler?.removeCallbacks(this)
      // Passing null clears every runnable this instance queued on the main looper. A tick already
      // handed to the main thread therefore cannot post the next one.
      mainHandler?.removeCallbacksAndMessages(null)
  }

  fun refreshFuncItemsIfDue() {
      // 21,600,000 ms is six hours. If the last refresh was 7 hours ago, both slots are rebuilt
      // and the time is stamped first; at 5 hours nothing changes.
      if (System.currentTimeMillis() - BehaviorCounter.getLastFuncItemsTime() >= 21600000L) {
          BehaviorCounter.setLastFuncItemsTime(System.currentTimeMillis())
          NotifyFuncProvider.getItem(Constants.FIRST_SLOT).let {
              // Passes the slot number as the type, which matches TYPE_FUNC1 and TYPE_FUNC2.
              setClickIntent(R.id.notify_bg_fun1, it.jumpRootKey, Constants.FIRST_SLOT)
              setImageViewResource(R.id.notify_fun_icon1, it.icon)
              setTextViewText(R.id.notify_fun_name1, it.name)
          }
          NotifyFuncProvider.getItem(Constants.SECOND_SLOT).let {
              setClickIntent(R.id.notify_bg_fun2, it.jumpRootKey, Constants.SECOND_SLOT)
              setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
              setImageViewResource(R.id.notify_fun_icon2, it.icon)
              setTextViewText(R.id.notify_fun_name2, it.name)
          }
      }
  }

  fun updateSettingState(force: Boolean) {
    CommonSettingConfig.getInstance().reload()
    val newMode = CommonSettingConfig.getInstance().mode
    // The mode is reloaded on every call, but lastMode is only updated when the mode changes.
    if (newMode == lastMode) {
      return
    }

    lastMode = newMode
  }

  fun updateJunkWarning(force: Boolean) {
      val lastCleanTime = CleanRecordStore.getInstance().getLastJunkScanTime()
      // A scan 3 hours ago gives 10,800,000 > 7,200,000, so the flag becomes true. Without force,
      // the early return just skips rewriting a flag that already holds the same value.
      junkWarningOn = when {
          System.currentTimeMillis() - lastCleanTime > TWO_HOURS_MS -> {
              if (!force && junkWarningOn) return
              true
          }
          else -> {
              if (!force && !junkWarningOn) return
              false
          }
      }
  }

  fun updatePowerWarning(force: Boolean) {
      val lastHeatCheck = CleanRecordStore.getInstance().getLastPowerSavingTime()
      // Follows the same two-hour rule as the junk flag, measured from the last power-saving time.
      powerWarningOn = when {
          System.currentTimeMillis() - lastHeatCheck > TWO_HOURS_MS -> {
              if (!force && powerWarningOn) return
              true
          }
          else -> {
              if (!force && !powerWarningOn) return
              false
          }
      }
  }

  fun updateWeather() {
      val cached = WeatherCache.getCachedWeather()
      // Only an empty string stops here. A null cache goes on to the parse, where a null result or
      // any exception leaves realTimeWeather null and the method returns.
      if (cached != null && cached.isEmpty()) {
          return
      }

      val realTimeWeather = try {
          JSON.parseObject(cached, GeneralWeatherBean::class.java)?.realTimeWeather
      } catch (e: Exception) {
          null
      }

      if (realTimeWeather == null) {
          return
      }

      setTextViewText(
          R.id.notify_location_title,
          WeatherCache.getLocationTitle(CommonApp.getInstance().locationKey)
      )

      setImageViewResource(
          R.id.notify_weather_icon,
          WeatherIconMapper.getIconRes(realTimeWeather.skyconType)
      )

      // On Xiaomi the temperature field shows a range from 3 below to 1 above the reading (20
      // gives 17 and 21). Other ROMs show the plain reading and put the range after the sky text.
      if (RomUtils.isXiaomi()) {
          setTextViewText(
              R.id.notify_temp_du,
              "${realTimeWeather.temperature - 3}/${realTimeWeather.temperature + 1}"
          )
          setTextViewText(R.id.notify_weather_state, realTimeWeather.skycon)
      } else {
          setTextViewText(R.id.notify_temp_du, "${realTimeWeather.temperature}")
          setTextViewText(
              R.id.notify_weather_state,
              "${realTimeWeather.skycon} ${realTimeWeather.temperature - 3}" + StringLookup.decodeText("") + "${realTimeWeather.temperature + 1}"
          )
      }

      // 更新功能区item 位置 1
      val shouldShowWarning = System.currentTimeMillis() - BehaviorCounter.getLastWeatherWarnTime() >= 3600000L

      // 3,600,000 ms is one hour. If the last weather warning was 90 minutes ago, slot 1 turns
      // yellow and shows its badge; at 30 minutes it stays normal.
      if (shouldShowWarning) {
          setImageViewResource(R.id.notify_fun_bg1, yellowBgRes)
          setViewVisibility(R.id.notify_fun_warning1, View.VISIBLE)
      } else {
          setImageViewResource(R.id.notify_fun_bg1, normalBgRes)
          setViewVisibility(R.id.notify_fun_warning1, View.GONE)
      }
  }

  companion object {
      /**
       * UPDATE_DELAY_MS is the refresh period, and TWO_HOURS_MS is the warning threshold shared by
       * the junk and power flags.
       */
      private const val UPDATE_DELAY_MS = 10000
      private const val TWO_HOURS_MS: Long = 7200000L

      private var receiver: NotificationActionReceiver? = null

      @JvmStatic
      fun handleAction(context: Context, type: Int) {
          EventTracker2.logEvent(StringLookup.decodeText(""))

          // Types not listed here, such as 1 and 2, only produce the event logged above.
          when (type) {
              NotificationViewNew.Constants.TYPE_PHONE -> {
                  val intent = Intent().apply {
                      // NEW_TASK lets the activity start from a non-activity context, such as the
                      // one a receiver gets.
                      setClass(context, NewQuickenActivity::class.java)
                      flags = Intent.FLAG_ACTIVITY_NEW_TASK
                  }
                  ActivityNavigator.startActivitySafely(context, intent)
                  AppInfoUtils.logEvent(
                      context,
                      StringLookup.decodeText(""),
                      StringLookup.decodeText("")
                  )
              }
              NotificationViewNew.Constants.TYPE_JUNK -> {
                  ActivityNavigator.openJunkClean(context, StringLookup.decodeText(""))
                  AppInfoUtils.logEvent(
                      context,
                      StringLookup.decodeText(""),
                      StringLookup.decodeText("")
                  )

              }
              NotificationViewNew.Constants.TYPE_CPU -> {
                  ActivityNavigator.openCpuCooler(context)
                  AppInfoUtils.logEvent(
                      context,
                      StringLookup.decodeText(""),
                      StringLookup.decodeText("")
                  )
              }
              NotificationViewNew.Constants.TYPE_POWER -> {
                  ActivityNavigator.openCpuCoolerDirect(context)
                  AppInfoUtils.logEvent(
                      context,
                      StringLookup.decodeText(""),
                      StringLookup.decodeText("")
                  )
              }
          }
      }
  }
}
