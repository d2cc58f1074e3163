/*
 * Tracks charging state and battery level by registering a broadcast receiver, pushing each change
 * into the LockManager singleton, and then notifying the BatteryListener. register must run before
 * any events arrive. unregister removes the receiver and also drops the listener. Because the
 * listener is set only in the constructor, a monitor registered again after unregister still
 * updates LockManager but calls no listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 通过注册电池广播监听状态
 */
public class BatteryMonitor implements ScreenWatcher {

    private BroadcastReceiver receiver;
    private BatteryListener batteryListener;

    public BatteryMonitor(BatteryListener listener) {
        this.batteryListener = listener;
    }

    public static BatteryListener getBatteryListener(BatteryMonitor instance) {
        return instance.batteryListener;
    }

    @Override
    public void register(Context context) {
        // A second register while a receiver exists does nothing, so duplicate receivers are
        // avoided.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Every intent is passed to the tracking helper first; intents without an action
                // are then ignored.
                if (intent.getAction() == null) {
                    return;
                }

                switch (intent.getAction()) {
                    // Connecting power only sets the flag and makes no listener callback.
                    case Intent.ACTION_POWER_CONNECTED:
                        LockManager.getInstance().setCharging(true);
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        LockManager.getInstance().setCharging(false);
                        if (getBatteryListener(BatteryMonitor.this) != null) {
                            getBatteryListener(BatteryMonitor.this).updateChargeIcon();
                        }
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // A full battery counts as charging, so a full battery that is still
                        // plugged in reports charging.
                        final boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                                || status == BatteryManager.BATTERY_STATUS_FULL;
                        LockManager.getInstance().setCharging(charging);
                        // Level and ratio are updated only when the level changes; for example,
                        // level 45 with scale 100 stores 45 and 0.45. A scale of 0 would give an
                        // infinite or NaN ratio, not an exception.
                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                        if (LockManager.getInstance().getLevel() != level) {
                            LockManager.getInstance().setLevel(level);
                            LockManager.getInstance().setLevelRatio((float) level / scale);
                        }
                        // The listener is told on every battery change, even when the level stayed
                        // the same.
                        if (getBatteryListener(BatteryMonitor.this) != null) {
                            getBatteryListener(BatteryMonitor.this).updateChargeLevel();
                        }
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregister(Context context) {
        // Without a context or a registered receiver nothing is unregistered, but the listener is
        // still cleared.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        batteryListener = null;
    }
}
