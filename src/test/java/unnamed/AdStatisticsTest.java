/*
 * Checks the load and key counters of the process-wide AdStatistics singleton. Loads are fed in
 * through AdLoader subclasses that carry this run's position type and a chosen source, and counts
 * are then read per position, per source and in total. To test the daily reset, moveToYesterday
 * sets a counter object's creationTime 26 hours back. After that, today's counts read zero while
 * the position's all-time total stays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The ad statistics count each load per position type (today and in all) and per ad source (today, and the day's
 * total), and each custom key; a new day starts today's counts again and keeps the all-time ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    private final AdStatistics statistics = AdStatistics.getInstance();
    /** Position types, sources and keys of this run only, as the statistics are one for the whole process. */
    private final long run = System.nanoTime();
    /**
     * Derived from run so that counts from other tests in the same process rarely fall on it; for
     * example, run = 5_123_456_789 gives 100_000 + 456_789 = 556_789.
     */
    private final int positionType = 100_000 + (int) (run % 1_000_000);

    private AdLoader loader(String sourceType) {
        // A null source type gives a loader with no AdSource at all, the case the second test
        // covers.
        AdSource source = sourceType == null ? null : new AdSource() {
            @Override public String getSourceType() { return sourceType; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        item.setAdPositionType(positionType);
        // Loading and showing are overridden to do nothing; only the loader's source and position
        // item feed the statistics.
        return new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "30006") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
    }

    /**
     * Ages one counter of AdStatistics: the named field is read reflectively, and its
     * creationTime, declared on countType, is set 26 hours before now. That is more than a day, so
     * later reads count it as an earlier day.
     */
    private void moveToYesterday(String field, Class<?> countType) throws Exception {
        Field holder = AdStatistics.class.getDeclaredField(field);
        holder.setAccessible(true);
        Object counts = holder.get(statistics);
        Field creation = countType.getDeclaredField("creationTime");
        creation.set(counts, System.currentTimeMillis() - 26 * 3600_000L);
    }

    @Test
    public void countsLoadsPerPositionTypeAndSource() throws Exception {
        String a = "net-a-" + run;
        String b = "net-b-" + run;
        // The total is shared with other tests, so only its growth by three is asserted.
        int totalBefore = statistics.getTotalCount();
        statistics.recordLoad(loader(a));
        statistics.recordLoad(loader(a));
        statistics.recordLoad(loader(b));

        assertEquals(3, statistics.getPositionCount(positionType));
        // The position's per-source count covers loads from both a and b, so it is three as well.
        assertEquals(3, statistics.getPositionSourceCount(positionType));
        assertEquals(3, statistics.getPositionTotalCount(positionType));
        assertEquals(2, statistics.getSourceCount(a));
        assertEquals(1, statistics.getSourceCount(b));
        assertEquals(totalBefore + 3, statistics.getTotalCount());
        // A position type that was never loaded answers zero rather than failing.
        assertEquals(0, statistics.getPositionCount(positionType + 1));

        moveToYesterday("positionCounts", AdConfigCache.TypeShowCount.class);
        moveToYesterday("sourceCounts", AdConfigCache.SourceShowCount.class);
        assertEquals(0, statistics.getPositionCount(positionType));
        assertEquals(0, statistics.getPositionSourceCount(positionType));
        assertEquals(0, statistics.getSourceCount(a));
        // Only the all-time position total survives the move to yesterday; the next load starts
        // today's count again at one and raises the total to four.
        assertEquals(3, statistics.getPositionTotalCount(positionType));
        statistics.recordLoad(loader(b));
        assertEquals(1, statistics.getPositionCount(positionType));
        assertEquals(4, statistics.getPositionTotalCount(positionType));
    }

    @Test
    public void countsTheLoadOfALoaderWithoutSource() {
        statistics.recordLoad(loader(null));
        assertEquals(1, statistics.getPositionCount(positionType));
        assertEquals(1, statistics.getPositionSourceCount(positionType));
    }

    @Test
    public void countsCustomKeysForTheDay() throws Exception {
        String key = "splash-" + run;
        statistics.recordKey(key);
        statistics.recordKey(key);
        // Recording a null key does not fail and leaves the count of key unchanged.
        statistics.recordKey(null);
        assertEquals(2, statistics.getKeyCount(key));
        assertEquals(0, statistics.getKeyCount("other-" + run));

        // Key counts are aged the same way as the load counts.
        moveToYesterday("keyCounts", AdConfigCache.AdPositionShowCount.class);
        assertEquals(0, statistics.getKeyCount(key));
    }
}
