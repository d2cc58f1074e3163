/*
 * Extends the modular view model so each bean list is processed before it is published. The first
 * pass rebuilds each inner item's spanTwo from how long ago its matching record time was saved. A
 * second pass restyles items of type 213 beans, but only for one app key. Both the first load and
 * later updates go through processBeans, which shares the remembered colour fields across calls.
 */
package unnamed

import android.text.TextUtils
import com.lorvaria.base.utils.LogUtils
import com.xmiles.toolmodularui.bean.ModularBean
import com.xmiles.toolmodularui.bean.ModularInner

open class ModularListProcessor : unnamed.ModularViewModel2() {

    companion object {
        @JvmField
        val FUNCTION_TYPE_49 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_50 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_51 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_52 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_53 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_54 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_55 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_56 = StringLookup.decodeText("")

        @JvmField
        val FUNCTION_TYPE_57 = StringLookup.decodeText("")

        /**
         * These equal 600000 ms and 1800000 ms, and they are passed as the gapMillis threshold to
         * applySpanTwo.
         */
        const val TEN_MINUTES_MS = 10 * 60 * 1000L
        const val THIRTY_MINUTES_MS = 30 * 60 * 1000L
    }

    /**
     * Holds the last non-empty colour seen across all items and calls, so a later item with an
     * empty colour reuses the one from an earlier item, even one from a previous list.
     */
    private var lastTextTwoColor: String = StringLookup.decodeText("")

    private var lastTitleTwoColor: String = StringLookup.decodeText("")

    /**
     * 按 functionType 对 spanTwo 字段做时间差逻辑处理
     */
    private fun handleFunctionType(item: ModularInner) {
        // Picks the stored record time and threshold for the item's functionType. Type 49 uses the
        // last record with a 30-minute gap, and the other eight types each use their own time with
        // a 10-minute gap. Any unmatched type leaves spanTwo untouched.
        when (item.functionType) {
            FUNCTION_TYPE_49 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastRecord(), THIRTY_MINUTES_MS)
            }

            FUNCTION_TYPE_50 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastVideoCleanTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_51 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastVirusScanTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_52 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastMiddleAccelerateTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_53 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastCoolDownTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_54 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastPowerSavingTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_55 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastJunkScanTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_56 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastAppCleanTime(), TEN_MINUTES_MS)
            }

            FUNCTION_TYPE_57 -> {
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""))
                applySpanTwo(item, CleanRecordStore.getInstance().getLastAppManageTime(), TEN_MINUTES_MS)
            }
            else -> {

            }
        }
    }

    /**
     * Runs per bean. The spanTwo pass runs first, and the app-key restyling runs after it, so both
     * can change the same inner items.
     */
    private fun processBeans(list: List<ModularBean>) {
        list.forEach {
            it.innerList?.forEach { item ->
                //对 spanTwo 字段进行时间差逻辑处理
                if (it.innerList.isNullOrEmpty().not()) {
                    handleFunctionType(item)
                }
            }

            // This restyling applies only when the router's app key matches and the bean type is
            // 213. Every inner item then gets a new text colour. titleThree is replaced only for
            // types 49, 52 and 54 and for types 56, 55 and 51, and all other types keep theirs.
            if (ActivityRouter.getInstance().getAppKey() == StringLookup.decodeText("") &&
                it.type == 213
            ) {
                it.innerList?.forEach { item ->
                    item.textColor = StringLookup.decodeText("")
                    when (item.functionType) {
                        FUNCTION_TYPE_49,
                        FUNCTION_TYPE_52,
                        FUNCTION_TYPE_54,
                        -> {
                            item.titleThree = StringLookup.decodeText("")
                        }

                        FUNCTION_TYPE_56,

                        FUNCTION_TYPE_55,

                        FUNCTION_TYPE_51,
                        -> {
                            item.titleThree = StringLookup.decodeText("")
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }


    /**
     * 处理 [ModularInner] 的 spanTwo 字段
     *
     * @param inner        要处理的条目
     * @param lastCleanAt  最近一次执行的时间
     * @param gapMillis    时间差阈值
     */
    private fun applySpanTwo(inner: ModularInner, lastCleanAt: Long, gapMillis: Long) {
        // The timestamp and threshold go to SpanTimeHelper, and its answer alone decides which
        // remembered colour is used.
        val expired = SpanTimeHelper.isIntervalPassed(lastCleanAt, gapMillis)

        // 兜底逻辑：确保有历史颜色可用
        if (!TextUtils.isEmpty(inner.textTwoSpannableColor)) {
            lastTextTwoColor = inner.textTwoSpannableColor
        }
        if (!TextUtils.isEmpty(inner.titleTwoColor)) {
            lastTitleTwoColor = inner.titleTwoColor
        }

        // 时间差处理
        if (expired) {
            // 使用 textTwoSpannableColor
            inner.spanTwo = SpanTimeHelper.buildColorSpan(inner.titleTwo, lastTextTwoColor)
        } else {
            // 使用 titleTwoColor
            inner.spanTwo = SpanTimeHelper.buildColorSpan(inner.titleTwo, lastTitleTwoColor)
        }
    }

    /**
     * Called from the load callback before modularLive is set, so observers receive already
     * processed beans.
     */
    override fun onListPrepared(list: List<ModularBean>) {
        processBeans(list)
    }

    /**
     * Runs from publishData before dataLive is set, so subscribers see the processed list.
     */
    override fun onListUpdated(list: List<ModularBean>) {
        super.onListUpdated(list)
        processBeans(list)
    }
}
