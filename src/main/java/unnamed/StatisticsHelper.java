package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    private static long lastEventTime;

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
            if (lastEventTime > 0) {
                diffSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            params.put(StringDecoder.decodeText(""), type);

            params.put(StringDecoder.decodeText(""), diffSeconds);

            EventReporter.trackJsonEvent(StringDecoder.decodeText(""), params);
            DebugLog.debugWithTag(StringDecoder.decodeText(""), params.toString());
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
            if (lastEventTime > 0) {
                diffSeconds = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            params.put(StringDecoder.decodeText(""), type);

            params.put(StringDecoder.decodeText(""), flag);
            
            params.put(StringDecoder.decodeText(""), diffSeconds);

            EventReporter.trackJsonEvent(StringDecoder.decodeText(""), params);
            DebugLog.debugWithTag(StringDecoder.decodeText(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动次数
     */
    public static void trackLaunchCount() {
        final String LAUNCH_COUNT = StringDecoder.decodeText("");
        int count = FeatureFlags.getInt(LAUNCH_COUNT, 0);
        count++;
        FeatureFlags.setInt(LAUNCH_COUNT, count);
        JSONObject params = new JSONObject();
        try {
            //启动次数
            params.put(StringDecoder.decodeText(""),
                    FeatureFlags.getInt(LAUNCH_COUNT, 0));
            params.put(StringDecoder.decodeText(""),
                    AppSettingsCache.isCachedFlag());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decodeText(""), params);
            DebugLog.errorWithTag(StringDecoder.decodeText(""),
                    StringDecoder.decodeText("") + FeatureFlags.getInt(LAUNCH_COUNT, 0) + StringDecoder.decodeText("") + AppSettingsCache.isCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackEvent(String eventName, String isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decodeText(""), StringDecoder.decodeText(""));
            params.put(StringDecoder.decodeText(""), StringDecoder.decodeText(""));
            params.put(StringDecoder.decodeText(""), eventName);
            params.put(StringDecoder.decodeText(""), AdDailyState.isNewDay());
            params.put(StringDecoder.decodeText(""), isSuccess);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackEventDetails(String eventName, String isSuccess, String extra) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decodeText(""), eventName);
            params.put(StringDecoder.decodeText(""), isSuccess);
            params.put(StringDecoder.decodeText(""), extra);
            params.put(StringDecoder.decodeText(""), AdDailyState.isNewDay());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackElapsedTime(String channel, String oaid) {
        DebugLog.debugWithTag(StringDecoder.decodeText(""), channel + StringDecoder.decodeText("") + oaid);
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decodeText(""), channel);
            params.put(StringDecoder.decodeText(""), oaid);
            params.put(StringDecoder.decodeText(""), System.currentTimeMillis() - lastStartTime);
            EventReporter.trackJsonEvent(StringDecoder.decodeText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
