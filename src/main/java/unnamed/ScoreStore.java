/*
 * getScore builds on getScoreInfo, which asks ActivityManager for a fresh MemoryInfo on every
 * call; the singleton caches nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.Pair;

/**
 * The phone's memory score: the used memory in bytes with the total, and the used share in percent.
 */
public final class ScoreStore {
    public static final ScoreStore INSTANCE = new ScoreStore();

    private ScoreStore() {
    }

    /** Used and total memory, in bytes. */
    public Pair<Long, Long> getScoreInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Used memory is the total minus the available memory: 8 000 000 000 total and 3 000 000
        // 000 available give 5 000 000 000 used.
        return new Pair<>(mi.totalMem - mi.availMem, mi.totalMem);
    }

    /** Used memory in percent of the total. */
    public BigDecimal getScore() {
        Pair<Long, Long> info = getScoreInfo();
        // Keeps the division below from running with a zero total.
        if (info.getSecond() <= 0) {
            return BigDecimal.ZERO;
        }
        // Multiplies by 100 before dividing and keeps one decimal, rounding half up. With the
        // numbers above, 500 000 000 000 / 8 000 000 000 gives 62.5.
        return new BigDecimal(info.getFirst() * 100).divide(new BigDecimal(info.getSecond()), 1, RoundingMode.HALF_UP);
    }
}
