/*
 * Holds the home screen's three LiveData sections (top scan card, middle feature list, bottom tool
 * list) and fills them from the last-run times kept in CleanRecordStore. Each item shows a red or
 * cleanable variant when isDirty finds its stored time zero or older than its interval (30 minutes
 * for features and tools, 10 for the junk scan), and a calmer variant otherwise. The init block
 * builds all three sections at construction; refreshData later mutates the posted items in place
 * and posts the same lists again. The top card starts a CleanEngine memory scan and a
 * HomeFragmentScanTask timer, which keeps ticking until the index is on the last package and the
 * scan has set memory.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.content.pm.PackageInfo
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.accelerationmanager.R
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.utils.SpanUtil
import com.starbaba.base_clean.core.CleanEngine
import java.util.Random
import kotlin.jvm.internal.Ref
import unnamed.CleanRecordStore
import unnamed.Logger3
import unnamed.PairConverter
import unnamed.PackageHelper
import unnamed.StringLookup
import unnamed.TimeUtils

class HomeFragmentViewModel() : ViewModel() {
    private var fragment: Fragment? = null

    constructor(fragment: HomeFragmentEx) : this() {
        this.fragment = fragment
    }

    var current : MutableLiveData<String> = MutableLiveData<String>()

    var middleFeaturesList : MutableLiveData<List<HomeMiddleFeatureItem>> = MutableLiveData<List<HomeMiddleFeatureItem>>()
    var bottomToolsList : MutableLiveData<List<HomeToolsItem>> = MutableLiveData<List<HomeToolsItem>>()
    var topScanData : MutableLiveData<HomeTopScanData> = MutableLiveData<HomeTopScanData>()

    /**
     * Stops a second CleanEngine.scanMemory from starting while one is running: it is set before
     * the call and cleared in the scan's callback. Volatile makes the callback's write visible to
     * other threads.
     */
    @Volatile
    var isScan = false
    /**
     * Null until the first memory scan callback. HomeFragmentScanTask waits for it before
     * finishing and puts it into the final fileSizeUnit. It is never reset, so after the first
     * scan, later timers end as soon as their index reaches the last package.
     */
    var memory: Pair<String, String>? = null
    /**
     * Set to true by HomeFragmentScanTask on every tick and cleared when it finishes;
     * refreshTopData returns early while it is true.
     */
    internal var isJunkScanning = false
    /**
     * Starts the memory scan if none is running, then always schedules a new scan animation over
     * the installed packages, starting from a zero-size record in state 1.
     */
    fun generateRandomJunk() {
        if (!isScan) {
            isScan = true
            CleanEngine.scanMemory(CommonApp.getInstance().getContext()
            ) { temp: Long, _: Boolean ->
                memory = PairConverter.INSTANCE.toPair(temp)
                isScan = false
            }
        }
        var packages = Ref.ObjectRef<List<PackageInfo>>()
        packages.element = PackageHelper.from(CommonApp.getInstance().getContext()).getInstalledPackages()
        var index = Ref.IntRef()
        // Picks a random start in [0, size/2]. For example, 40 packages gives nextInt(21), so 0 to
        // 20, and the task then walks up to index 39 at one package per 100 ms.
        index.element = mRandom.nextInt(packages.element.size / 2 + 1)
        var data = HomeTopScanData(fileSize = 0L, state = 1, currentAppName = "", fileSizeText = "")
        // A new Timer runs the task on its own background thread, first after 100 ms and then
        // every 100 ms. The task cancels itself when done, and it posts with postValue because it
        // is off the main thread.
        java.util.Timer().schedule(HomeFragmentScanTask(index=index, packages=packages, model=this, data=data), 100, 100)
    }

    /**
     * Declared above the init block so it is already set when initMiddleData and
     * generateRandomJunk (reached through initTopData) use it. Kotlin runs property initializers
     * and init blocks in source order.
     */
    val mRandom = Random()

    init {
        initTopData()
        initMiddleData()
        initBottomToolsData()
    }

    /**
     * Builds the three middle cards in a fixed order: accelerate, cool down, power saving. Each
     * card's red or blue variant is chosen by whether its last run is older than 30 minutes.
     */
    private fun initMiddleData(){
        var rnd = mRandom.nextFloat() * 7 + 8
        String.format(StringLookup.decodeText(""), rnd)

        val list = mutableListOf<HomeMiddleFeatureItem>()
        val lastTime = CleanRecordStore.getInstance().getLastMiddleAccelerateTime()
        // The red accelerate card shows a random figure built from a digit 1 to 2, a dot and two
        // digits 1 to 9 (for example "2.47", so 1.11 to 2.99), and it is marked cleanable.
        if (isDirty(lastTime, TIME_INTERVAL_MILLS)) {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append("${(1..2).random()}.${(1..9).random()}${(1..9).random()}" + (StringLookup.decodeText("")))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).append(StringLookup.decodeText(""))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_red_accelerate, routerPath = StringLookup.decodeText(""), cleanable = true))
        } else {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_blue_accelerate, routerPath = StringLookup.decodeText(""), cleanable = false))
        }

        //冷却降频
        val lastCoolDownTime = CleanRecordStore.getInstance().getLastCoolDownTime()
        if (isDirty(lastCoolDownTime, TIME_INTERVAL_MILLS)) {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_red_cool_down, routerPath = StringLookup.decodeText(""), cleanable = false))
        } else {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_blue_cool_down, routerPath = StringLookup.decodeText(""), cleanable = false))
        }

        //省电模式
        val lastPowerSavingTime = CleanRecordStore.getInstance().getLastPowerSavingTime()
        // The red power saving card appends a random 10 to 30 followed by a percent sign, for
        // example "23%", and it is cleanable.
        if (isDirty(lastPowerSavingTime, TIME_INTERVAL_MILLS)) {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                    .append("${(10..30).random()}%")
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                    .create(),
                icon = R.drawable.ic_red_power_saving, routerPath = StringLookup.decodeText(""),
                cleanable = true))
        } else {
            list.add(HomeMiddleFeatureItem(title = StringLookup.decodeText(""),
                msg = SpanUtils.with(null).append(StringLookup.decodeText("")).setForegroundColor(
                    Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_blue_power_saving, routerPath = StringLookup.decodeText(""), cleanable = false))
        }
        // postValue sets the value later on the main thread. Until then middleFeaturesList.value
        // stays at its old value, which is null right after construction.
        middleFeaturesList.postValue(list)
    }

    /**
     * 初始化TopView
     */
    private fun initTopData(){
        // Posts a state 1 placeholder first so the card has something to show while refreshTopData
        // decides whether to start a scan.
        val data = HomeTopScanData(fileSize = 0L, state = 1, currentAppName = "", fileSizeText = StringLookup.decodeText(""))
        topScanData.postValue(data)
        refreshTopData()
    }

    /**
     * 初始化底部
     */
    private fun initBottomToolsData(){
        // Builds four tool items, all starting with button state 2. The first shows a random count
        // from 100 to 300, and the video item has a red random-figure message only when its last
        // clean is older than 30 minutes.
        val list = mutableListOf<HomeToolsItem>()

        //微信清理
        list.add(HomeToolsItem(
            title = StringLookup.decodeText(""),
            msgSpannable = SpanUtil.newBuilder()
                .appendWithColor((100..300).random().toString() + "" , Color.parseColor(StringLookup.decodeText("")))
                .append(StringLookup.decodeText(""))
                .build(),
            icon = R.drawable.ic_easy_accelerate_guard_wechat, buttonText = StringLookup.decodeText(""),
            buttonState = 2, routerUri = Uri.parse(StringLookup.decodeText(""))))

        //病毒查杀
        list.add(HomeToolsItem(
            title = StringLookup.decodeText(""),
            msgSpannable = SpannableStringBuilder(StringLookup.decodeText("")),
            icon = R.drawable.ic_virus_protection, buttonText = StringLookup.decodeText(""),
            buttonState = 2, routerUri = Uri.parse(StringLookup.decodeText(""))))

        //视频清理
        val lastVideoCleanTime = CleanRecordStore.getInstance().getLastVideoCleanTime()
        if(isDirty(lastVideoCleanTime, TIME_INTERVAL_MILLS)){
            list.add(HomeToolsItem(
                title = StringLookup.decodeText(""),
                msgSpannable = SpanUtils.with(null).append("${(1..2).random()}.${(1..9).random()}${(1..9).random()}" + (StringLookup.decodeText(""))).setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                    .append(StringLookup.decodeText("")).setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_video_clean, buttonText = StringLookup.decodeText(""),
                buttonState = 2, routerUri = Uri.parse(StringLookup.decodeText(""))))
        } else {
            list.add(HomeToolsItem(
                title = StringLookup.decodeText(""),
                msgSpannable = SpanUtils.with(null).append(StringLookup.decodeText("")).setForegroundColor(
                        Color.parseColor(StringLookup.decodeText(""))).create(),
                icon = R.drawable.ic_video_clean, buttonText = StringLookup.decodeText(""),
                buttonState = 2, routerUri = Uri.parse(StringLookup.decodeText(""))))
        }

        //图片清理
        list.add(HomeToolsItem(
            title = StringLookup.decodeText(""),
            msgSpannable = SpanUtils.with(null).append(StringLookup.decodeText("")).setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create(),
            icon = R.drawable.ic_piture_clean, buttonText = StringLookup.decodeText(""),
            buttonState = 2, routerUri = Uri.parse(StringLookup.decodeText(""))))
        bottomToolsList.postValue(list)
    }

    /**
     * 更新复位
     */
    fun refreshData(){
        refreshMiddleData()
        refreshBottomToolsData()
        refreshTopData()
    }

    /**
     * 解锁后按路由更新对应工具项的按钮状态
     */
    fun postUnlockResult(routerPath : String){
        // Returns without posting if no tool list has been delivered yet.
        val value = bottomToolsList.value ?: return
        for (item in value) {
            // Only the first item whose router URI string equals routerPath is changed, because
            // the loop breaks after it. The same list object is posted again, so observers receive
            // the mutated items.
            if(item.routerUri.toString() != routerPath) continue
            item.buttonState = 2
            // Only the two known routes change the button text and store their unlock flag in
            // CommonSettingConfig. Any other matching route just gets button state 2.
            when(routerPath){
                StringLookup.decodeText("") -> {
                    item.buttonText = StringLookup.decodeText("")
                    CommonSettingConfig.getInstance().setWechatGuardUnlocked(true)//微信解锁
                }
                StringLookup.decodeText("") -> {
                    item.buttonText = StringLookup.decodeText("")
                    CommonSettingConfig.getInstance().setVirusGuardUnlocked(true)
                }
            }
            break
        }
        bottomToolsList.postValue(value)
    }

    /**
     * 更新底部数据
     */
    private fun refreshBottomToolsData(){
        // Mutates the delivered tool items in place. Items whose route matches no branch keep
        // their current state.
        val value = bottomToolsList.value ?: return
        value.forEach {
            when (it.routerUri.toString()) {
                StringLookup.decodeText("") -> {
                    // The guard item changes only while the guard setting is on: state 2 if its
                    // last virus scan is older than 30 minutes, otherwise state 3. When the
                    // setting is off, the item stays as it was.
                    if(CommonSettingConfig.getInstance().isGuardEnabled()){
                        if(isDirty(CleanRecordStore.getInstance().lastVirusScanTime, TIME_INTERVAL_MILLS)) {
                            it.buttonState = 2
                            it.buttonText = StringLookup.decodeText("")
                            it.msgSpannable = SpannableStringBuilder(StringLookup.decodeText(""))
                        } else {
                            it.buttonState = 3
                            it.buttonText = StringLookup.decodeText("")
                            it.msgSpannable = SpannableStringBuilder(StringLookup.decodeText(""))
                        }
                    }
                }
                StringLookup.decodeText("") -> {
                    // A stale video clean only gets a new random message while keeping its button.
                    // A recent one switches to state 3 with new text.
                    if(isDirty(CleanRecordStore.getInstance().lastVideoCleanTime, TIME_INTERVAL_MILLS)) {
                        it.msgSpannable = SpanUtils.with(null).append("${(1..2).random()}.${(1..9).random()}${(1..9).random()}" + (StringLookup.decodeText(""))).setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).append(StringLookup.decodeText("")).create()
                    } else {
                        it.buttonText = StringLookup.decodeText("")
                        it.buttonState = 3
                        it.msgSpannable = SpanUtils.with(null).append(StringLookup.decodeText("")).create()
                    }
                }
                StringLookup.decodeText("") -> {
                    if (isDirty(CleanRecordStore.getInstance().lastAppCleanTime, TIME_INTERVAL_MILLS)) {
                        it.msgSpannable = SpanUtil.newBuilder()
                            .appendWithColor((100..300).random().toString() + "" , Color.parseColor(StringLookup.decodeText("")))
                            .append(StringLookup.decodeText(""))
                            .build()
                    } else {
                        it.msgSpannable = SpanUtil.newBuilder().append(StringLookup.decodeText("")).build()
                    }
                }
            }
        }
        bottomToolsList.postValue(value)
    }

    /**
     * 更新中间View
     */
    private fun refreshMiddleData(){
        // Reads the last delivered list, so items posted but not yet dispatched are not refreshed.
        val value = middleFeaturesList.value ?: return
        value.forEach {
            // Items are matched by routerPath, and each stored time is compared with the 30 minute
            // interval to swap in the red or blue message and icon.
            when(it.routerPath){

                StringLookup.decodeText("") -> {

                    if(isDirty(CleanRecordStore.getInstance().lastMiddleAccelerateTime, TIME_INTERVAL_MILLS)) {
                        val msg = SpanUtils.with(null).append("${(1..2).random()}.${(1..9).random()}${(1..9).random()}" + (StringLookup.decodeText("")))
                            .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                            .append(StringLookup.decodeText(""))
                            .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                            .create()

                        it.msg = msg
                        it.icon = R.drawable.ic_red_accelerate
                    } else {
                        val msg = SpannableStringBuilder(StringLookup.decodeText(""))
                        it.msg = msg
                        it.icon = R.drawable.ic_blue_accelerate
                    }

                }

                StringLookup.decodeText("") -> {

                    if(isDirty(CleanRecordStore.getInstance().lastCoolDownTime, TIME_INTERVAL_MILLS)) {
                        val msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                            .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create()
                        it.msg = msg
                        it.icon = R.drawable.ic_red_cool_down
                    } else {
                        val msg = SpanUtils.with(null).append(StringLookup.decodeText(""))
                            .setForegroundColor(Color.parseColor(StringLookup.decodeText(""))).create()
                        it.msg = msg
                        it.icon = R.drawable.ic_blue_cool_down
                    }

                }

                StringLookup.decodeText("") -> {

                    if (isDirty(CleanRecordStore.getInstance().lastPowerSavingTime, TIME_INTERVAL_MILLS)) {
                        val msg = SpanUtils.with(null).append(StringLookup.decodeText("")).setForegroundColor(
                                Color.parseColor(StringLookup.decodeText(""))).append("${(10..30).random()}%").setForegroundColor(
                                Color.parseColor(StringLookup.decodeText("")))
                            .create()
                        it.msg = msg
                        it.icon = R.drawable.ic_red_power_saving
                    } else {
                        val msg = SpanUtils.with(null).append(StringLookup.decodeText("")).setForegroundColor(
                                Color.parseColor(StringLookup.decodeText(""))).create()
                        it.msg = msg
                        it.icon = R.drawable.ic_blue_power_saving
                    }
                }

            }

        }
        middleFeaturesList.postValue(value)
    }

    /**
     * 只更新扫描那个部分，距上次垃圾扫描超过10分钟时重新生成扫描数据
     */
    private fun refreshTopData(){
        // Leaves a running animation alone instead of starting a second timer over it.
        if(isJunkScanning){
            Logger3.log(StringLookup.decodeText(""))
            return
        }
        // When the junk scan is stale and the card already shows the finished state 2 result, that
        // result is kept rather than scanned again. Right after construction, value may still be
        // null because the placeholder post has not been dispatched yet, so this check falls
        // through.
        val isSubstantial = isDirty(CleanRecordStore.getInstance().lastJunkScanTime, MINUTE_10)
        if(isSubstantial) {
            val data = topScanData.value
            if(data?.state == 2) {
                Logger3.log(StringLookup.decodeText(""))
                return
            }
        }

        // A stale scan starts a new animation; otherwise the card is reset to state 3 with zero
        // size.
        if(isDirty(CleanRecordStore.getInstance().lastJunkScanTime, MINUTE_10)){
            generateRandomJunk()
        } else {
            val data = HomeTopScanData(fileSize = 0L, state = 3, currentAppName = "", fileSizeText = "")
            topScanData.postValue(data)
        }
    }

    /**
     * 多久更新一次
     */
    fun isDirty(visitTime: Long, refreshTime: Long): Boolean {
        return if (visitTime == 0L) {
            true
        } else System.currentTimeMillis() - visitTime > refreshTime
    }

    /**
     * 判断最近一次加速是否在30分钟内
     */
    private fun isHadBoost(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val lastBoostTime = CleanRecordStore.getInstance().getLastMiddleAccelerateTime()
        // True only when the last accelerate time falls on the same day as now and no more than 30
        // minutes (1,800,000 ms) have passed since it.
        return TimeUtils.isSameDay(lastBoostTime, currentTimeMillis) && currentTimeMillis - lastBoostTime <= TIME_INTERVAL_MILLS
    }

    /**
     * Intervals in milliseconds: TIME_INTERVAL_MILLS and MINUTE_30 are 1,800,000, and MINUTE_10 is
     * 600,000.
     */
    companion object{
        private const val TIME_INTERVAL_MILLS : Long = 30 * 60_000L        //30分钟缓存
        public const val MINUTE_10 : Long = 10 * 60_000L
        public const val MINUTE_30 : Long = 30 * 60_000L
    }

}
