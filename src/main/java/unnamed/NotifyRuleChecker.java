/*
 * Decides when notifications may be sent. Daily records are parsed with fastjson and their count
 * is reset when the last send fell on an earlier calendar day. loadDailyData rotates the polling
 * notification through the four scene names, skips those without a local push config and saves the
 * updated record. The isBlocked checks all share one rule that compares the record with the
 * configured mutex interval.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.overseas.notification.data.ConfigData;
import com.overseas.notification.data.DailyNotifyData;

import java.util.Calendar;

/**
 * The send rules of the notifications: each kind keeps a daily record (count, last time, module) as JSON in the
 * inter-process store; a kind is held back while its last send is within the mutex interval of
 * {@link PushConfigRegistry}; the polling notification takes the configured local kinds in turn.
 */
public class NotifyRuleChecker {

    private static final String KEY_AUTO_NOTIFY = "DATA_CACHE_AUTO_NOTIFY_CHECK";
    private static final String[] AUTO_SCENES = {"BOOST", "CLEAN", "BATTERY", "CPU"};

    /** Reads a daily record; a missing one, or one of an earlier day, gives a fresh record (count 0). */
    public static DailyNotifyData parseDailyData(String json) {
        DailyNotifyData data = null;
        if (!TextUtils.isEmpty(json)) {
            data = JSON.parseObject(json, DailyNotifyData.class);
        }
        if (data == null) {
            return new DailyNotifyData();
        }
        // Only the count is reset; the module and the last time are kept, so the rotation in
        // loadDailyData continues from the previous day's scene.
        if (!isSameDay(data.getLast(), System.currentTimeMillis())) {
            data.setCount(0);
        }
        return data;
    }

    /** The next kind of polling notification among the configured local ones, or null when none is configured. */
    public static DailyNotifyData loadDailyData() {
        DailyNotifyData data = parseDailyData(InterProcessKvStore.getString(KEY_AUTO_NOTIFY));
        int start = 0;
        for (int i = 0; i < AUTO_SCENES.length; i++) {
            // Starts just after the last scene sent: module "CLEAN" gives start 2, so BATTERY,
            // CPU, BOOST and CLEAN are tried in that order; a missing or unknown module starts at
            // BOOST.
            if (AUTO_SCENES[i].equals(data.getModule())) {
                start = i + 1;
                break;
            }
        }
        for (int i = 0; i < AUTO_SCENES.length; i++) {
            String scene = AUTO_SCENES[(start + i) % AUTO_SCENES.length];
            if (PushConfigRegistry.getLocalPushConfig(scene) != null) {
                long now = System.currentTimeMillis();
                data.setModule(scene);
                data.setCount(data.getCount() + 1);
                data.setLast(now);
                // The record is saved only when a scene is chosen; when no scene is configured,
                // nothing is written.
                InterProcessKvStore.putString(KEY_AUTO_NOTIFY, JSON.toJSONString(data));
                return data;
            }
        }
        return null;
    }

    public static boolean isBlockedByRule(ConfigData.ConfigDTO config, DailyNotifyData data, long now) {
        return isWithinInterval(config, data, now);
    }

    public static boolean isBlockedByLockscreenRule(ConfigData.ConfigDTO config, DailyNotifyData data, long now) {
        return isWithinInterval(config, data, now);
    }

    public static boolean isBlockedByLowPowerRule(ConfigData.ConfigDTO config, DailyNotifyData data, long now) {
        return isWithinInterval(config, data, now);
    }

    private static boolean isWithinInterval(ConfigData.ConfigDTO config, DailyNotifyData data, long now) {
        if (config == null) {
            // Without a config, the notification is always blocked.
            return true;
        }
        long interval = PushConfigRegistry.getIntervalMinutes() * 60 * 1000;
        // A record with count 0 never blocks. A 30-minute interval is 1,800,000 ms, so with count
        // 2 a send 10 minutes ago blocks and one 40 minutes ago does not.
        return data.getCount() > 0 && now - data.getLast() < interval;
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Compared in the default time zone by year and day of year, so 23:59 and 00:01 of the
        // next day count as different days.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
