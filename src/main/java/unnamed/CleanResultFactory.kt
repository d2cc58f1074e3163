/*
 * Builds the result screen shown after a cleaning action. createView asks CleanResultViewCreator
 * for a container, then binds to it a styled headline pair from createDisplayText and a list of
 * suggestion items from buildItems. The type code picks the headline branch. The suggestions
 * depend on permission state and on how long ago each action was recorded in CleanRecordStore,
 * measured against the shared CACHE_TIMEOUT. Several shown numbers come from randomIn over set
 * ranges, so two calls with the same input can give different text.
 */
package unnamed

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.junkclean.bean.CleanResultDataBean
import com.lorvaria.cleaner.view.result.bean.CleanResultContainerView

import kotlin.random.Random
import kotlin.ranges.IntRange as IntSpan

import unnamed.StringLookup.decodeText

/**
 * 清理结果
 */
object CleanResultFactory {

    /**
     * Type codes pick the branches in getTitleText, createItem and createDisplayText. TYPE_5,
     * TYPE_8, TYPE_15 and TYPE_999 match no branch here and fall to each else case.
     */
    const val TYPE_CPU = 1
    const val TYPE_POWER = 2
    const val TYPE_3 = 3
    const val TYPE_4 = 4
    const val TYPE_5 = 5
    const val TYPE_7 = 7
    const val TYPE_8 = 8
    // 垃圾清理
    const val TYPE_SIZE = 9
    const val TYPE_BOOST = 10
    const val TYPE_SAFE = 11
    const val TYPE_12 = 12
    /**
     * Returned by getViewType.
     */
    const val VIEW_TYPE = 888
    const val TYPE_FIX = 13
    const val TYPE_999 = 999
    const val TYPE_15 = 15
    const val TYPE_14 = 14

    /**
     * Milliseconds, 600000 by default. It is changed only through setCacheTimeout and is read by
     * every isDue check.
     */
    private var CACHE_TIMEOUT = 10 * 60 * 1000

    /**
     * Title suffix that getTitleText uses for TYPE_FIX.
     */
    @JvmField
    val mFixTitleStr = decodeText("")

    /** 处理器 */
    @JvmField
    val cpuFixRoute = decodeText("")
    @JvmField
    val boostRoute = decodeText("")
    @JvmField
    val safeRoute = decodeText("")
    @JvmField
    val powerRoute = decodeText("")


    /**
     * Joins one shared prefix with a suffix chosen by type. Types without a branch, such as
     * TYPE_14, get the else suffix.
     */
    private fun getTitleText(type: Int): String {
        val str = decodeText("")
        val end : String = when (type) {
            TYPE_CPU -> decodeText("")
            TYPE_POWER -> decodeText("")
            TYPE_3 -> decodeText("")
            TYPE_4 -> decodeText("")
            TYPE_7 -> decodeText("")
            TYPE_SIZE -> decodeText("")
            TYPE_BOOST -> decodeText("")
            TYPE_SAFE -> decodeText("")
            TYPE_12 -> decodeText("")
            TYPE_FIX -> mFixTitleStr
            else -> decodeText("")
        }
        return "$str$end"
    }

    /**
     * The third argument is the icon resource and the seventh is the route. TYPE_CPU and the
     * size/fix branch both use cpuFixRoute.
     */
    private fun createItem(type: Int): CleanResultItem {
        return when (type) {
            TYPE_CPU -> {
                CleanResultItem(
                    decodeText(""), decodeText(""),
                    R.mipmap.ic_clean_result_cpu,
                    decodeText(""),
                    decodeText(""),
                    getTitleText(type),
                    cpuFixRoute,
                    decodeText(""))
            }

            TYPE_POWER -> {
                // A value from randomIn over 5..8 plus a decoded suffix, so the text can differ
                // between calls.
                val percent = "${randomIn(IntSpan(5, 8), Random.Default)}${decodeText("")}"
                CleanResultItem(percent, decodeText(""),
                    R.mipmap.ic_clean_result_power,
                    decodeText(""),
                    decodeText(""),
                    getTitleText(type),
                    powerRoute,
                    decodeText(""))
            }

            // 垃圾清理与修复共用同一条目
            TYPE_SIZE, TYPE_FIX -> {
                // Drawn from 200..800 on each call and placed between two decoded pieces.
                val size = randomIn(IntSpan(200, 800), Random.Default)
                val subTitle = decodeText("") + size + decodeText("")
                // Takes its title from TYPE_FIX, so TYPE_SIZE and TYPE_FIX give identical items
                // apart from the random size.
                CleanResultItem(subTitle,
                    decodeText(""),
                    R.mipmap.ic_clean_result_fix,
                    decodeText(""),
                    decodeText(""),
                    getTitleText(TYPE_FIX),
                    cpuFixRoute,
                    decodeText(""))
            }

            TYPE_BOOST -> {
                val standard = decodeText("")
                val standardExt = decodeText("")
                val detail = decodeText("")
                CleanResultItem(standard,
                    standardExt,
                    R.mipmap.ic_clean_result_boost,
                    detail,
                    decodeText(""),
                    getTitleText(type),
                    boostRoute,
                    decodeText(""))
            }

            TYPE_SAFE -> {
                val standard = decodeText("")
                val standardExt = decodeText("")
                val detail = decodeText("")
                Triple(standard, standardExt, decodeText(""))
                CleanResultItem(standard,
                    standardExt,
                    R.mipmap.ic_clean_result_safe,
                    detail,
                    decodeText(""),
                    getTitleText(type),
                    safeRoute,
                    decodeText(""))
            }
            else -> {
                // Leaves the text and icon fields empty but still gives the per-type title and
                // safeRoute.
                CleanResultItem("", "", "", "", "", getTitleText(type), safeRoute, decodeText(""))
            }
        }
    }

    /**
     * Returns a styled headline and a plain subline. TYPE_CPU and TYPE_BOOST only interpolate obj,
     * while TYPE_14 and TYPE_SIZE cast it to CleanResultDataBean and throw ClassCastException on
     * any other object.
     */
    private fun createDisplayText(type: Int, obj: Any): Pair<SpannableStringBuilder, String> {
        return when (type) {
            TYPE_CPU -> {
                // SpanUtils applies the font size and bold to the most recent append, so only the
                // "$obj" part is enlarged.
                val standard = SpanUtils.with(null)
                    .append(decodeText(""))
                    .append("$obj")
                    .setFontSize(SizeUtils.dp2px(21F))
                    .setBold()
                    .create()

                val standardExt = decodeText("")

                Pair(standard, standardExt)
            }
            TYPE_POWER -> {
                // Shows a random 11..35 value followed by "%".
                val percent = "${randomIn(IntSpan(11, 35), Random.Default)}%"
                val standard = SpanUtils.with(null)
                    .append(decodeText(""))
                    .append(percent)
                    .setFontSize(SizeUtils.dp2px(21F))
                    .setBold()
                    .create()
                val standardExt = decodeText("")
                Pair(standard, standardExt)
            }

            TYPE_14 -> {
                // formatParts(fileSize, 1) gives the number and the unit as separate parts, which
                // are joined with a trailing space. The foreground colour set before that append
                // belongs to the decoded text only.
                val junkText = FileSizeFormatter.formatParts((obj as CleanResultDataBean).fileSize, 1)
                val standard = SpanUtils.with(null)
                    .append(decodeText(""))
                    .setForegroundColor(Color.parseColor(decodeText("")))
                    .append("${junkText[0]}${junkText[1]} ")
                    .create()
                val standardExt = decodeText("")
                Pair(standard, standardExt)
            }

            TYPE_BOOST -> {
                val junkText = "$obj${decodeText("")}"
                val standard = SpanUtils.with(null)
                    .append(junkText)
                    .setFontSize(SizeUtils.dp2px(21F))
                    .setBold()
                    .append(decodeText(""))
                    .create()
                // Inserts the current activity title, or nothing if there is no current activity.
                val standardExt = decodeText("") + (ActivityHelper.getCurrentActivity()?.title ?: "") + decodeText("")
                Pair(standard, standardExt)
            }

            TYPE_SAFE -> {
                val standard = SpanUtils.with(null)
                    .append(decodeText(""))
                    .setFontSize(SizeUtils.dp2px(21F))
                    .setBold()
                    .create()
                val standardExt = decodeText("")
                Pair(standard, standardExt)
            }
            TYPE_SIZE -> {
                val fileSize = (obj as CleanResultDataBean).fileSize
                val junkText = FileSizeFormatter.formatParts(fileSize, 1)
                val standard = SpanUtils.with(null)
                    .append("${junkText[0]}${junkText[1]} ")
                    .setFontSize(SizeUtils.dp2px(21F))
                    .setBold()
                    .append(decodeText(""))
                    .create()
                // A separate random 10..30, unrelated to fileSize.
                val percent = randomIn(IntSpan(10, 30), Random.Default)
                val standardExt = decodeText("") + "$percent%"
                Pair(standard, standardExt)
            }
            else -> {
                // Empty headline and subline, so the view still gets a pair.
                Pair(SpanUtils.with(null).append("").create(), "")
            }
        }
    }

    /**
     * True only when the record is older than CACHE_TIMEOUT and fewer than 2 items exist. With the
     * default, a record 660000 ms old passes the time test, since 660000 > 600000.
     */
    private fun isDue(recordTime: Long, size: Int): Boolean {
        return System.currentTimeMillis() - recordTime > CACHE_TIMEOUT && size < 2
    }

    /**
     * Checks run in a fixed order: fix, boost, power, CPU, safe. Each later check needs size < 2,
     * so the list never holds more than 2 items. If permission is missing and boost is due, power,
     * CPU and safe are skipped.
     */
    private fun buildItems(type: Int): ArrayList<CleanResultItem> {
        val items = ArrayList<CleanResultItem>()

        if (!PermissionChecker.isGranted(ActivityHelper.getCurrentActivity())) {
            items.add(createItem(TYPE_FIX))
        }
        if (isDue(CleanRecordStore.getInstance().lastMiddleAccelerateTime, items.size)) {
            items.add(createItem(TYPE_BOOST))
        }
        if (isDue(CleanRecordStore.getInstance().lastPowerSavingTime, items.size)) {
            items.add(createItem(TYPE_POWER))
        }
        if (isDue(CleanRecordStore.getInstance().lastCoolDownTime, items.size)) {
            items.add(createItem(TYPE_CPU))
        }
        if (isDue(CleanRecordStore.getInstance().lastVirusScanTime, items.size)) {
            items.add(createItem(TYPE_SAFE))
        }

        // Keeps the list from ever being empty, so the result always has one or two items.
        if (items.size == 0) {
            items.add(createItem(TYPE_BOOST))
        }

        return items
    }

    /**
     * Affects only later isDue calls, not views already built.
     */
    fun setCacheTimeout(timeout: Int) {
        CACHE_TIMEOUT = timeout
    }

    fun getCacheTimeout(): Int = CACHE_TIMEOUT

    /**
     * Creates the view first, then builds the items and the text, and binds them together with the
     * same type.
     */
    fun createView(parent: ViewGroup, obj: Any, type: Int): View {
        val view: CleanResultContainerView = CleanResultViewCreator(type).create(parent)
        val items = buildItems(type)
        val displayText = createDisplayText(type, obj)

        view.bind(displayText, items, type)

        return view
    }

    fun getViewType() = VIEW_TYPE
}
