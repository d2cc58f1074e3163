/*
 * Tracks, in the main process, when the app enters and leaves the foreground by watching every
 * activity's lifecycle. A counter of started but not yet stopped activities drives this. On the
 * first start after the count was zero, the app is first marked foreground in AppForegroundMonitor
 * and ActivityTracker. When the count drops back to zero, the app is marked background, the stop
 * time is recorded and an ad is loaded through PreAd30007Util. Created activities whose class
 * names match certain patterns are also registered with ActivityTracker, and each resumed activity
 * is reported to it.
 */
package com.lorvaria.cleaner.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;

import unnamed.ActivityTracker;
import unnamed.AppForegroundMonitor;
import unnamed.ProcessUtils;
import unnamed.ScreenStateMonitor2;
import unnamed.StringLookup;
import unnamed.WeChatAuthHelper;

public class BaseApplication extends MultiDexApplication {

    /**
     * Counts activities between onActivityStarted and onActivityStopped. Android starts the next
     * activity before stopping the previous one, so moving from A to B goes 1, 2, 1 and never
     * reaches zero. Only leaving the app brings it to 0.
     */
    private int mCount;

    public String mCurProcessName = "";

    private long mStartTime = System.currentTimeMillis();

    /**
     * -1 means the count of started activities has not yet dropped to zero in this process.
     * onActivityStopped overwrites it with the time of each such drop.
     */
    private long mLastStopTime = -1;

    private void initActivityMonitor() {
        // One monitor instance is resumed here once and paused later by the start callback, so the
        // anonymous class captures it.
        final ScreenStateMonitor2 activityMonitor = ScreenStateMonitor2.getInstance(this);
        activityMonitor.resume();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String className = activity.getLocalClassName();
                // Only activities whose local class name contains one of these patterns are
                // tracked. WeChatAuthHelper is excluded by an exact name match before tracking.
                if (className.contains(StringLookup.decodeText(""))
                        || className.contains(StringLookup.decodeText(""))
                        || className.contains(StringLookup.decodeText(""))) {
                    if (TextUtils.equals(WeChatAuthHelper.class.getCanonicalName(), className)) {
                        return;
                    }
                    ActivityTracker.getInstance().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mCount++;
                LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText("")+activity.getLocalClassName());
                // A count of 1 right after the increment means this start took the app from no
                // started activities to one, as on a cold launch or a return from background.
                if (mCount == 1) {
                    AppForegroundMonitor.getInstance().setInForeground(true);
                    ActivityTracker.getInstance().setAppForeground(true);

                    // If the first start comes from an activity matching any of these names, the
                    // in-foreground flag is cleared again. The method then returns before
                    // activityMonitor.pause, while ActivityTracker stays marked foreground.
                    if (activity.getLocalClassName().contains(StringLookup.decodeText(""))
                            || activity.getLocalClassName().contains(StringLookup.decodeText(""))
                            || activity.getLocalClassName().contains(StringLookup.decodeText(""))
                            || activity.getLocalClassName().contains(StringLookup.decodeText(""))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                            || activity.getLocalClassName().contains((StringLookup.decodeText("")))
                    ) {
                        AppForegroundMonitor.getInstance().setInForeground(false);
                        return;
                    }

                    // mLastStopTime != -1 tells a return from background apart from the first
                    // launch. Only a later return of an activity matching this name is passed to
                    // redirectToEntry.
                    if (activity.getLocalClassName().contains(StringLookup.decodeText(""))) {
                        mStartTime = System.currentTimeMillis();
                        if (mLastStopTime != -1) {
                            AppForegroundMonitor.getInstance().redirectToEntry(activity);
                        }
                    }
                } else {
                    // A start while another activity is already started clears the in-foreground
                    // flag of AppForegroundMonitor.
                    AppForegroundMonitor.getInstance().setInForeground(false);
                }
                activityMonitor.pause();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Zero after the decrement means the last started activity has stopped and the app
                // has left the foreground. The ad load, the stop time and the background flags are
                // handled only at this point.
                mCount--;
                if (mCount == 0) {
                    PreAd30007Util.INSTANCE.loadAd(CommonApp.getInstance().getContext(), false);
                    mLastStopTime = System.currentTimeMillis();
                    AppForegroundMonitor.getInstance().onActivityPaused(activity);
                    ActivityTracker.getInstance().setAppForeground(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The name is kept in the public mCurProcessName field. Processes whose name differs from
        // the package name skip initActivityMonitor, so their counters and stop time stay
        // untouched.
        mCurProcessName = ProcessUtils.getCurrentProcessName(Utils.getApp());
        // Activity monitoring only runs in the main process
        if(getPackageName().equals(mCurProcessName)){
            initActivityMonitor();
        }
    }

}
