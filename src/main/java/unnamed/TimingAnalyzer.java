/*
 * Measures named startup phases: markStart records a start time per name in a shared concurrent
 * map, and reportElapsed later subtracts it from the current time, logs the result with the
 * process name and tracks it as an event. markStart must come first for the same name.
 */
package unnamed;

import android.util.Log;

import com.lorvaria.base.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingAnalyzer {

    public static final String TAG = "Don_analysis";
    /**
     * 保存每个阶段开始时间
     */
    public static ConcurrentMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public static long lastTickMillis = System.currentTimeMillis();

    /**
     * 对某一阶段进行统计
     *
     * @return 该阶段总耗时
     */
    public static long reportElapsed(String eventName) {
        long restTime = -1;
        if (startTimes == null) {

            logProcess("统计出错");
            return restTime;
        }
        // An empty map returns -1 before any lookup.
        if (startTimes.size() <= 0) {
            logProcess("统计出错 == " );
            return restTime;
        }

        long restStartTime = -1;
        try {
            // A name with no start time makes this unboxing throw; the catch below prints it, and
            // -1 is returned without tracking.
            restStartTime = (long) startTimes.get(eventName);
            restTime = System.currentTimeMillis() - restStartTime;


            logProcess("模块名称：" + eventName + " 耗时：" + restTime + "ms");
            JSONObject object = new JSONObject();
            try {
                object.put("process_state", restTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventTracker.track("LAUNCH_COST_TIME", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restTime;
    }

    public static void logProcess(String msg) {
        LogUtils.logd("Don_analysis", "进程名: " + AppUtils2.getProcessName() + "  " + msg);
    }

    public static void markStart(String eventName) {
        long time = System.currentTimeMillis();
        // A repeated name overwrites its earlier start time, so elapsed time counts from the
        // latest call.
        lastTickMillis = time;
        startTimes.put(eventName, time);
    }

    public static void logStart(String message) {
        Log.d(TAG, message + " ===================================================" + "开始时间：" + System.currentTimeMillis());
    }
}
