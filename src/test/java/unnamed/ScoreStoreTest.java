/*
 * Plants memory figures on the Robolectric activity manager and reads the score back from the
 * ScoreStore singleton. memory() writes a MemoryInfo into the shadow of the manager reached
 * through Utils.getApp(). The figures must be set before each read, because the store takes them
 * from that manager at the time of the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The memory score is the used share of the total memory in percent, to one decimal rounded half up, and 0 when the total is unknown. */
@RunWith(RobolectricTestRunner.class)
public class ScoreStoreTest {

    // the store asks the utilities' application, which may outlive one test's application
    private static void memory(long total, long available) {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The shadow keeps this MemoryInfo and hands it out on later getMemoryInfo calls, so the
        // store sees exactly these totals.
        shadowOf(am).setMemoryInfo(info);
    }

    @Test
    public void scoresTheUsedShareOfMemory() {
        memory(3_000, 1_000);
        // With 3000 total and 1000 available, the used amount is 3000 - 1000 = 2000, the first
        // element of the score info pair.
        assertEquals(Long.valueOf(2_000), ScoreStore.INSTANCE.getScoreInfo().getFirst());
        // 2000 / 3000 * 100 = 66.66…, which rounds half up to one decimal as 66.7.
        // BigDecimal.equals also compares scale, so the score must carry exactly one decimal.
        assertEquals(new BigDecimal("66.7"), ScoreStore.INSTANCE.getScore());

        memory(0, 0);
        // With a total of zero the expected score is BigDecimal.ZERO, compared with equals, so its
        // scale must be 0 as well.
        assertEquals(BigDecimal.ZERO, ScoreStore.INSTANCE.getScore());
    }
}
