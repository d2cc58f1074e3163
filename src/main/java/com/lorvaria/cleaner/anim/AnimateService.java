/*
 * Keeps no frames of its own. onCreate registers its main-looper handler with AnimateManager, and
 * each start command calls FloatWindowManager's init. The service is started rather than bound
 * (onBind returns null), and it stops itself when the handler receives code 50102, 50103 or 50105.
 */
package com.lorvaria.cleaner.anim;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.AnimateManager;
import unnamed.FloatWindowManager;

/**
 * Runs an animation started by {@link AnimateManager#startAnimation} with the service option: it readies the floating
 * windows the animation is shown in, and stops when the manager asks it to cancel, stop or finish.
 */
public class AnimateService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 50102:
                case 50103:
                case 50105:
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AnimateManager.getInstance(this).registerHandler(handler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatWindowManager.getInstance(this).init();
        // START_NOT_STICKY: if the system kills the process, the service is not restarted on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
