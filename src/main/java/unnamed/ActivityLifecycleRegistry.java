/*
 * Registers Android activity lifecycle callbacks and turns them into app foreground and background
 * events for static listeners. In the main process, init resets a started-activity counter and a
 * pending flag kept in InterProcessKvStore. Each start increments the counter and each stop
 * decrements it; when it reaches zero, onAppBackground is dispatched and the flag is set, and the
 * next start that sees the flag clears it and dispatches onAppForeground. Every callback also
 * reports a numeric event code to StatisticsReporter2, and each call to init registers another set
 * of callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 注册ActivityLifecycleCallbacks
 */
public class ActivityLifecycleRegistry {

    /**
     * InterProcessKvStore key for the count of activities that have started but not yet stopped.
     */
    private static final String ACTIVITY_COUNT_KEY = StringLookup.decodeText("");
    /**
     * 所有Activity停止后置为true，下一次Activity启动时分发回到前台
     */
    private static final String PENDING_FLAG_KEY = StringLookup.decodeText("");

    public interface ActivityLifecycleListener {

        void onActivityCreated2(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);
    }

    /**
     * Dispatch iterates a snapshot, so a listener added or removed during a dispatch does not
     * change who receives that event.
     */
    private static CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<ActivityLifecycleListener>();

    /**
     * These public notify methods dispatch directly, so code outside the registered callbacks can
     * also fire the events.
     */
    public static void notifyActivityCreated(Activity activity) {
        dispatchActivityCreated(activity);
    }

    public static void notifyAppForeground(Activity activity) {
        dispatchAppForeground(activity);
    }

    public static void notifyActivityDestroyed(Activity activity) {
        dispatchActivityDestroyed(activity);
    }

    public static void notifyAppBackground(Activity activity) {
        dispatchAppBackground(activity);
    }

    public static void addListener(ActivityLifecycleListener listener) {
        // A listener already present by equals is not added again, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void init(Application application) {
        // 主进程中重置Activity计数和待回前台标记
        if (application.getPackageName().equals(AppUtils2.getProcessName())) {
            InterProcessKvStore.putInteger(ACTIVITY_COUNT_KEY, 0);
            InterProcessKvStore.putBoolean(PENDING_FLAG_KEY, false);
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyActivityCreated(activity);

                StatisticsReporter2.report(StringLookup.decodeText(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppStateChecker.setAppStarted(true);

                DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText("") + activity.getClass().getCanonicalName());

                StatisticsReporter2.report(StringLookup.decodeText(""), 2);

                // 累加Activity的启动数量，如果从无到有，标记为前台
                int activityCount = InterProcessKvStore.getInt(ACTIVITY_COUNT_KEY, 0);
                InterProcessKvStore.putInteger(ACTIVITY_COUNT_KEY, activityCount + 1);

                // Foreground is set only on the transition from 0 to 1 started activities; later
                // starts leave it alone.
                if (InterProcessKvStore.getInt(ACTIVITY_COUNT_KEY, 0) == 1) {
                    ForegroundState.setForeground(true);
                }
                // The flag is set only by a stop that drops the count to zero, so the first start
                // after init, with the flag reset to false, does not dispatch onAppForeground.
                if (InterProcessKvStore.getBoolean(PENDING_FLAG_KEY, false)) {
                    DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    InterProcessKvStore.putBoolean(PENDING_FLAG_KEY, false);

                    notifyAppForeground(activity);

                    StatisticsReporter2.report(StringLookup.decodeText(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText("") + activity.getClass().getCanonicalName());

                StatisticsReporter2.report(StringLookup.decodeText(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText("") + activity.getClass().getCanonicalName());

                StatisticsReporter2.report(StringLookup.decodeText(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText("") + activity.getClass().getCanonicalName());

                StatisticsReporter2.report(StringLookup.decodeText(""), 5);

                // 累减Activity的启动数量，如果从有到无，发出AppBackground事件
                int activityCount = InterProcessKvStore.getInt(ACTIVITY_COUNT_KEY, 0);
                // Example: after two starts the count is 2; one stop leaves 1 and clears the flag,
                // and the second stop leaves 0, sets the flag and dispatches background.
                activityCount--;
                InterProcessKvStore.putInteger(ACTIVITY_COUNT_KEY, activityCount);
                // The flag is written on every stop, so a stop that leaves activities running
                // clears it.
                InterProcessKvStore.putBoolean(PENDING_FLAG_KEY, activityCount == 0);

                if (activityCount == 0) {
                    DebugLog.debugWithTag(StringLookup.decodeText(""), StringLookup.decodeText(""));

                    // Listeners are notified before ForegroundState is switched to false.
                    notifyAppBackground(activity);
                    ForegroundState.setForeground(false);

                    StatisticsReporter2.report(StringLookup.decodeText(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyActivityDestroyed(activity);

                StatisticsReporter2.report(StringLookup.decodeText(""), 6);
            }
        });
    }

    private static void dispatchActivityCreated(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            // Null entries are skipped rather than failing the loop.
            if (listener != null) {
                listener.onActivityCreated2(activity);
            }
        }
    }

    private static void dispatchAppForeground(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onAppForeground(activity);
            }
        }
    }

    private static void dispatchActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    private static void dispatchAppBackground(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onAppBackground(activity);
            }
        }
    }

    public static void removeListener(ActivityLifecycleListener listener) {
        // The match is by identity (==), unlike addListener, which compares with equals; with no
        // match the list is left unchanged.
        ActivityLifecycleListener needToRemove = null;
        for (ActivityLifecycleListener activityLifecycleListener : listeners) {
            if (listener == activityLifecycleListener) {
                needToRemove = activityLifecycleListener;
                break;
            }
        }
        if (needToRemove != null) {
            // remove(Object) compares with equals and removes only the first equal element.
            listeners.remove(needToRemove);
        }
    }
}
