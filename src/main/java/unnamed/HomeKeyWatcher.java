/*
 * ScreenWatcher that listens for the system close-dialogs broadcast. When the broadcast's reason
 * is the home key or the recent-apps key, it closes the lock screen controller and notifies the
 * lock manager's unlock listener. unregister clears both the receiver and the controller, so after
 * it a new register builds a receiver whose callback closes nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.receiver.HomeWatcherReceiver;
import com.xmiles.sceneadsdk.base.services.function.ls.UnLockListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class HomeKeyWatcher implements ScreenWatcher {

    private ScreenLockController2 listener;

    private BroadcastReceiver homeReceiver;

    public HomeKeyWatcher(ScreenLockController2 listener) {
        this.listener = listener;
    }

    @Override
    public void register(Context context) {
        homeReceiver = new HomeWatcherReceiver() {
            /**
             * Home键或最近任务键按下
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rejects a null intent or an empty action before any comparison of strings.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    return;
                }
                //收到了系统级别的广播，并且是点击Home键或者最近任务键的时候触发回调
                String reason = intent.getStringExtra("reason");
                // Any other reason value, or none at all, is ignored.
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    if (listener != null) {
                        listener.close();
                    }

                    // The unlock listener is read from the LockManager singleton at each press, so
                    // it may be null or may have changed since registration.
                    UnLockListener unLockListener = LockManager.getInstance().getUnLockListener();

                    LogUtils.logi("LockScreen", "Home键解锁");

                    if (unLockListener != null) {
                        unLockListener.onHomePress();
                    }
                }
            }
        };

        //系统级广播，处理home键
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Each register call builds a new receiver and overwrites the field, so register should be
        // paired with one unregister on the same context.
        context.registerReceiver(homeReceiver, homeFilter);
    }

    @Override
    public void unregister(Context context) {
        // A second call finds the receiver field null and skips unregistering; the listener is
        // cleared either way.
        if (context != null && homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
        listener = null;
    }
}
