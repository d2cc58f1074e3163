/*
 * Watches one system broadcast and reports screen state when the broadcast's reason extra matches
 * a chosen value. getInstance lazily creates one shared monitor; resume() registers the receiver
 * once and clears the paused flag, and pause() sets the flag again. On a matching broadcast the
 * receiver posts deferredRunnable to the main thread. That runnable logs the top activity's class
 * name through EventTracker2 only while paused, then posts a ScreenStateChangeEvent to the default
 * EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class ScreenStateMonitor2 {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built monitor; the
     * context given to any later call is ignored.
     */
    private volatile static ScreenStateMonitor2 instance;

    private Context appContext;
    private ScreenStateReceiver receiver;
    private IntentFilter filter;

    /**
     * Starts true, so top-activity reports happen until resume() is first called.
     */
    private boolean paused = true;

    private long sessionStartTime;

    private Runnable deferredRunnable = new Runnable() {
        @Override
        public void run() {
            if (appContext == null) {
                return;
            }
            reportTopActivity();
            EventBus.getDefault().post(new ScreenStateChangeEvent());
        }
    };

    public ScreenStateMonitor2(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to an
        // Activity that was passed in.
        this.appContext = context.getApplicationContext();
        filter = new IntentFilter(StringLookup.decodeText(""));
        sessionStartTime = ActivityChecker.getStartTime(context);
    }

    public static ScreenStateMonitor2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenStateMonitor2.class) {
                if (instance == null) {
                    instance = new ScreenStateMonitor2(context);
                }
            }
        }
        return instance;
    }

    private void reportTopActivity() {
        if (!paused) {
            return;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            EventTracker2.trackEvent(StringLookup.decodeText(""), topActivity.getLocalClassName());
        }
    }


    public class ScreenStateReceiver extends BroadcastReceiver {
        public final String extraKeyName = StringLookup.decodeText("");
        public final String actionName = StringLookup.decodeText("");
        public final String secondaryReason = StringLookup.decodeText("");
        public final String primaryReason = StringLookup.decodeText("");

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            if (action.equals(StringLookup.decodeText(""))) {
                final String reason = intent.getStringExtra(extraKeyName);
                // Only a reason equal to primaryReason leads to any action; a null reason is
                // skipped.
                if (reason != null) {
                    Logger2.debug(StringLookup.decodeText(""), StringLookup.decodeText("") + reason);
                    if (reason.equals(primaryReason)) {
                        MainHandler.runOnMainThread(deferredRunnable);
                    } else if (reason.equals(secondaryReason)) {
                    }
                }
            }
        }
    }

    public void resume() {
        // The null check stops repeat resume() calls from registering a second receiver; pause()
        // leaves the receiver registered, so broadcasts still arrive while paused.
        if (receiver == null) {
            receiver = new ScreenStateReceiver();
            appContext.registerReceiver(receiver, filter);
        }

        paused = false;

    }


    public void pause() {
        paused = true;
    }
}
