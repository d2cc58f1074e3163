/*
 * Tests NotifyRuleChecker's static helpers, which read PushConfigRegistry and InterProcessKvStore.
 * Both are static, so setup and teardown clear the local and remote config maps, remove KEY and
 * restore the interval. parseDailyData is fed JSON written by fastjson. The rule checks take a
 * config, a daily record and the current time, and loadDailyData rotates through the local
 * configs, saving its record under KEY.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.overseas.notification.data.ConfigData;
import com.overseas.notification.data.DailyNotifyData;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification send rules: daily records reset on a new day, the mutex interval holds kinds back, polling rotates the configured kinds. */
@RunWith(RobolectricTestRunner.class)
public class NotifyRuleCheckerTest {

    /**
     * The store key that loadDailyData writes its running record to, read back directly at the
     * end.
     */
    private static final String KEY = "DATA_CACHE_AUTO_NOTIFY_CHECK";
    private long savedInterval;

    @Before
    public void setUp() throws Exception {
        clearRegistry();
        InterProcessKvStore.removeValue(KEY);
        savedInterval = PushConfigRegistry.getIntervalMinutes();
    }

    @After
    public void tearDown() throws Exception {
        clearRegistry();
        InterProcessKvStore.removeValue(KEY);
        PushConfigRegistry.setIntervalMinutes(savedInterval);
    }

    private static void clearRegistry() throws Exception {
        // Both maps are static and shared, so they are emptied in place to isolate tests.
        for (String name : new String[]{"localPushConfig", "remotePushConfig"}) {
            Field field = PushConfigRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    private static DailyNotifyData record(String module, int count, long last) {
        DailyNotifyData data = new DailyNotifyData();
        data.setModule(module);
        data.setCount(count);
        data.setLast(last);
        return data;
    }

    @Test
    public void parsesDailyRecordsAndResetsOldDays() {
        long now = System.currentTimeMillis();
        DailyNotifyData today = NotifyRuleChecker.parseDailyData(JSON.toJSONString(record("CLEAN", 3, now)));
        assertEquals("CLEAN", today.getModule());
        assertEquals(3, today.getCount());

        // Three days, 259,200,000 ms, before now falls on an earlier day, so the count resets to 0
        // while the module name is kept.
        DailyNotifyData old = NotifyRuleChecker.parseDailyData(JSON.toJSONString(record("CLEAN", 3, now - 3L * 24 * 3600 * 1000)));
        assertEquals("CLEAN", old.getModule());
        assertEquals(0, old.getCount());

        // Empty input gives a record with count 0, and null input gives a record whose module is
        // null rather than a null record.
        assertEquals(0, NotifyRuleChecker.parseDailyData("").getCount());
        assertNull(NotifyRuleChecker.parseDailyData(null).getModule());
    }

    @Test
    public void holdsKindsBackWithinTheMutexInterval() {
        PushConfigRegistry.setIntervalMinutes(10);   // minutes
        ConfigData.ConfigDTO config = new ConfigData.ConfigDTO();
        long now = System.currentTimeMillis();

        // A null config blocks the kind whatever the record says.
        assertTrue(NotifyRuleChecker.isBlockedByRule(null, record("CLEAN", 0, 0), now));
        // Sent 5 minutes ago, inside the 10-minute interval, so the kind is held back.
        assertTrue(NotifyRuleChecker.isBlockedByRule(config, record("CLEAN", 1, now - 5 * 60_000L), now));
        // 11 minutes ago is past the 10-minute interval, so the lock-screen rule lets it through.
        assertFalse(NotifyRuleChecker.isBlockedByLockscreenRule(config, record("BOOST", 1, now - 11 * 60_000L), now));
        // A record with count 0 is not blocked by the low-power rule, even though its time is now.
        assertFalse(NotifyRuleChecker.isBlockedByLowPowerRule(config, record("CPU", 0, now), now));
    }

    @Test
    public void pollingTakesTheConfiguredLocalKindsInTurn() {
        // With no local configs there is nothing to rotate, so the result is null.
        assertNull(NotifyRuleChecker.loadDailyData());

        PushConfigRegistry.putLocalPushConfig("BOOST", new ConfigData.ConfigDTO());
        // The expected turn order follows the order these two are put.
        PushConfigRegistry.putLocalPushConfig("BATTERY", new ConfigData.ConfigDTO());

        DailyNotifyData first = NotifyRuleChecker.loadDailyData();
        assertEquals("BOOST", first.getModule());
        // The count rises on every call, 1, 2, 3, whichever kind is chosen.
        assertEquals(1, first.getCount());
        DailyNotifyData second = NotifyRuleChecker.loadDailyData();
        assertEquals("BATTERY", second.getModule());
        assertEquals(2, second.getCount());
        DailyNotifyData third = NotifyRuleChecker.loadDailyData();
        assertEquals("BOOST", third.getModule());
        // The third call wraps back to BOOST, and the record stored under KEY has reached 3.
        assertEquals(3, JSON.parseObject(InterProcessKvStore.getString(KEY), DailyNotifyData.class).getCount());
    }
}
