/*
 * Schedules one-shot and repeating alarms through the system AlarmManager, each delivering a
 * broadcast with the given action to an inner receiver that the constructor registers. An int id
 * serves both as the PendingIntent request code and as the key in tasks, so scheduling one id
 * twice replaces the earlier entry. When a broadcast arrives, the receiver looks up the task,
 * drops it if one-shot or re-arms it if repeating, then calls its callback. The cancel methods
 * stop the system alarm and remove the task.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 闹钟调度器
 * 提供闹钟调度的相关接口
 *
 */
public class AlarmScheduler {
    /**
     * 无效id
     */
    public static final int INVALID_ID = -1;
    /**
     * 系统闹钟服务
     */
    private AlarmManager alarmManager = null;
    /**
     * action
     */
    private String action;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 广播接收器
     */
    private AlarmReceiver receiver = null;

    /**
     * 调度任务列表
     */
    private SparseArray<AlarmTask> tasks = new SparseArray<AlarmTask>();

    /**
     * Intent extra key for the alarm id attached to each scheduled broadcast.
     */
    private static final String EXTRA_ID = StringLookup.decodeText("");

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringLookup.decodeText(""));
        receiver = new AlarmReceiver();
        this.action = action;

        // Registration happens during construction, so the receiver is listening before any alarm
        // can be scheduled.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, which is
        // where its own PendingIntents come from.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 单次闹钟调度
     * @param id 闹钟id
     * @param delayMs 延迟
     * @param wakeUp 是否唤醒
     * @param callback 回调
     */
    public void scheduleAlarm(int id, long delayMs, boolean wakeUp, final AlarmCallback callback) {
        // A null callback is rejected before anything is scheduled, since onReceive calls
        // task.callback.onAlarm without a null check.
        if (callback == null) {
            throw new IllegalArgumentException(StringLookup.decodeText(""));
        }

        try {
            Intent serviceIntent = new Intent(action);
            serviceIntent.putExtra(EXTRA_ID, id);
            // The tracking helper receives the same arguments as the getBroadcast call it
            // surrounds.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // With id as the request code and FLAG_UPDATE_CURRENT, a second alarm with the same id
            // reuses and updates one PendingIntent, so cancelling by that PendingIntent cancels
            // whichever alarm was set last.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Trigger time is wall-clock, e.g. delayMs 5000 at currentTimeMillis 1,000,000 gives
            // 1,005,000; RTC types read it as wall-clock time, so a clock change shifts when it
            // fires.
            long startTime = System.currentTimeMillis() + delayMs;

            int alarmType = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On API 19+ set() lets the system defer and batch delivery, so a one-shot alarm is
            // not exact.
            alarmManager.set(alarmType, startTime, pendingIntent);
            // The task is recorded only after the system accepted the alarm; an exception above is
            // printed and leaves tasks unchanged.
            tasks.put(id, new AlarmTask(pendingIntent, callback, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ids present in tasks are cancelled; an unknown id, or a one-shot id that has already
     * fired, does nothing.
     */
    public void cancelAlarm(int id) {
        AlarmTask task = tasks.get(id);
        if (task != null) {
            alarmManager.cancel(task.pendingIntent);
            tasks.remove(id);
        }
    }

    /**
     * On API 19+ repetition is emulated: only the first firing is booked here, and the receiver
     * books each later one intervalMs after it handles the broadcast.
     */
    public void scheduleRepeating(int id,
                                  long delayMs,
                                  long intervalMs,
                                  boolean wakeUp,
                                  final AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringLookup.decodeText(""));
        }

        try {
            Intent serviceIntent = new Intent(action);
            serviceIntent.putExtra(EXTRA_ID, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            long startTime = System.currentTimeMillis() + delayMs;
            int alarmType = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            // API 23+ gets one exact alarm that may fire in idle mode; API 19–22 gets delivery
            // within a window of intervalMs after startTime; below 19 the system itself repeats
            // via setRepeating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 6.0以上是setExactAndAllowWhileIdle
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4以上是setWindow
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, startTime, intervalMs, pendingIntent);
            } else {
                // 4.4以下是setRepeating
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, intervalMs, pendingIntent);
            }
            // intervalMs is kept so the receiver can re-arm; repeating=true keeps the task in
            // tasks after each firing.
            tasks.put(id, new AlarmTask(pendingIntent, callback, true, alarmType, intervalMs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach the scheduler's action, tasks and alarmManager; the private
     * constructor means only the scheduler creates it.
     */
    public class AlarmReceiver extends BroadcastReceiver {

        private AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            if (AlarmScheduler.this.action.equals(action)) {
                // A missing extra yields INVALID_ID, and the broadcast is then dropped unless a
                // task happens to be stored under that id.
                int id = intent.getIntExtra(StringLookup.decodeText(""), INVALID_ID);
                AlarmTask task = tasks.get(id);
                if (task != null) {
                    // One-shot tasks are removed before the callback runs, so hasAlarm(id) is
                    // already false inside onAlarm and the callback can schedule the same id
                    // again.
                    if (!task.repeating) {
                        tasks.remove(id);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The next firing is measured from now, not from the previous
                                // trigger: with intervalMillis 60000, a broadcast handled at
                                // 1,000,500 re-arms for 1,060,500, so delivery delays accumulate.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.intervalMillis, task.pendingIntent);

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.intervalMillis, task.intervalMillis, task.pendingIntent);
                            }
                        } catch (Throwable e) {
                            // 低于4.4由setRepeating重复，不处理
                        }
                    }
                    // Runs after any re-arming, for both kinds of task, on the thread that
                    // delivers this registration's broadcasts (the main thread, as no handler was
                    // given).
                    task.callback.onAlarm(id);
                }
            }
        }
    }

    /**
     * 闹钟任务
     */
    public class AlarmTask {
        /**
         * PendingIntent
         */
        public PendingIntent pendingIntent;
        /**
         * 环形任务间隔毫秒
         */
        public long intervalMillis;
        /**
         * 回调
         */
        public AlarmCallback callback;
        /**
         * 是否为环形任务
         */
        public boolean repeating;
        /**
         * 环形任务类型
         */
        public int type;

        /**
         *
         * @param pendingIntent PendingIntent
         * @param callback 回调
         * @param repeating 重复
         * @param type 类型
         * @param intervalMillis 间隔
         */
        public AlarmTask(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.type = type;
            this.intervalMillis = intervalMillis;
        }

    }

    /**
     * 回调
     */
    public interface AlarmCallback {
        /**
         * 闹钟回调
         * @param id 闹钟id
         */
        void onAlarm(int id);
    }

    /**
     * 取消全部
     */
    public void cancelAll() {
        // Cancels each system alarm by its PendingIntent, then empties the map in one step; no
        // callbacks are invoked.
        for (int i = 0; i < tasks.size(); i++) {
            AlarmTask task = tasks.valueAt(i);
            alarmManager.cancel(task.pendingIntent);
        }
        tasks.clear();
    }

    /**
     * True from scheduling until a one-shot alarm fires or the id is cancelled; repeating tasks
     * stay true until cancelled.
     */
    public boolean hasAlarm(int id){
        return tasks.get(id) != null;
    }

}
