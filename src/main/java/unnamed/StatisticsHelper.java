/*
 * Static analytics helpers that fill a JSONObject and send it as an event, through
 * EventReporter.trackJsonEvent or directly through SensorsDataAPI.sharedInstance().track. Event
 * names and keys all come from StringLookup.decodeText. Two static timestamps carry state between
 * calls: lastEventTime links successive duration events, and lastStartTime, set by markStartTime,
 * is the reference for trackElapsedTime. If a JSONException occurs, its trace is printed and that
 * event is not sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    /**
     * Epoch milliseconds of the previous duration event, shared by trackDuration and
     * trackDurationWithFlag; it stays 0 until the first of them runs.
     */
    private static long lastEventTime;

    /**
     * Stays 0 until markStartTime runs; before that, trackElapsedTime reports the whole epoch time
     * in milliseconds.
     */
    private static long lastStartTime;

    /**
     * 记录起始时间
     */
    public static void markStartTime() {
        lastStartTime = System.currentTimeMillis();

    }


    /**
     * 计算与上一次事件的时间差（秒）
     */
    public static void trackDuration(String type) {
        JSONObject params = new JSONObject();
        try {
            long diffSeconds = 0;
            // The first duration event reports 0; later ones report whole seconds, truncated, so a
            // gap of 2999 ms gives 2.
            if (lastEventTime > 0) {
                diffSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // Set before the put calls, so the next event measures from this point even if
            // building this one fails.
            lastEventTime = System.currentTimeMillis();
            params.put(StringLookup.decodeText(""), type);

            params.put(StringLookup.decodeText(""), diffSeconds);

            EventReporter.trackJsonEvent(StringLookup.decodeText(""), params);
            DebugLog.debugWithTag(StringLookup.decodeText(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算与上一次事件的时间差（秒）
     */
    public static void trackDurationWithFlag(String type, boolean flag) {
        JSONObject params = new JSONObject();
        try {
            long diffSeconds = 0;
            // Same timing rule as trackDuration; the flag travels as a boolean beside the type.
            if (lastEventTime > 0) {
                diffSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            params.put(StringLookup.decodeText(""), type);

            params.put(StringLookup.decodeText(""), flag);
            
            params.put(StringLookup.decodeText(""), diffSeconds);

            EventReporter.trackJsonEvent(StringLookup.decodeText(""), params);
            DebugLog.debugWithTag(StringLookup.decodeText(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动次数
     */
    public static void trackLaunchCount() {
        final String LAUNCH_COUNT = StringLookup.decodeText("");
        // Read, incremented and stored under the same key, so each call adds one; with nothing
        // stored yet, the first call stores 1.
        int count = InterProcessKvStore.getInt(LAUNCH_COUNT, 0);
        count++;
        InterProcessKvStore.putInteger(LAUNCH_COUNT, count);
        JSONObject params = new JSONObject();
        try {
            //启动次数
            params.put(StringLookup.decodeText(""),
                    InterProcessKvStore.getInt(LAUNCH_COUNT, 0));
            params.put(StringLookup.decodeText(""),
                    AppSettingsCache.isCachedFlag());

            // The count in this event and in the log below is read back from the store after the
            // put, not taken from the local variable.
            SensorsDataAPI.sharedInstance().track(StringLookup.decodeText(""), params);
            DebugLog.errorWithTag(StringLookup.decodeText(""),
                    StringLookup.decodeText("") + InterProcessKvStore.getInt(LAUNCH_COUNT, 0) + StringLookup.decodeText("") + AppSettingsCache.isCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackEvent(String eventName, String isSuccess) {
        JSONObject params = new JSONObject();
        try {
            // Two fixed key-value pairs come before the caller's name, the day flag from
            // AdDailyState.isNewDay and isSuccess, which is sent as the caller's string.
            params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            params.put(StringLookup.decodeText(""), eventName);
            params.put(StringLookup.decodeText(""), AdDailyState.isNewDay());
            params.put(StringLookup.decodeText(""), isSuccess);
            SensorsDataAPI.sharedInstance().track(StringLookup.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackEventDetails(String eventName, String isSuccess, String extra) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.decodeText(""), eventName);
            params.put(StringLookup.decodeText(""), isSuccess);
            params.put(StringLookup.decodeText(""), extra);
            // Like trackEvent without the two fixed pairs and with extra added; JSONObject drops
            // any key whose String value is null.
            params.put(StringLookup.decodeText(""), AdDailyState.isNewDay());

            SensorsDataAPI.sharedInstance().track(StringLookup.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackElapsedTime(String channel, String oaid) {
        DebugLog.debugWithTag(StringLookup.decodeText(""), channel + StringLookup.decodeText("") + oaid);
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.decodeText(""), channel);
            params.put(StringLookup.decodeText(""), oaid);
            // Elapsed milliseconds since markStartTime, not seconds as in the duration events.
            params.put(StringLookup.decodeText(""), System.currentTimeMillis() - lastStartTime);
            EventReporter.trackJsonEvent(StringLookup.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
