/*
 * Watches the default display. On a screen-on that follows a screen-off, it polls the keyguard
 * every 500 ms until it is unlocked, then logs and sends a local broadcast. Screen-off marks the
 * monitor paused, cancels the poll and broadcasts. All state is static and shared. init must run
 * first, because the listener, keyguard checks and broadcasts use the display, keyguard manager
 * and application it sets.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监听屏幕状态
 */
public class ScreenStateMonitor {

    /**
     * Created with no looper argument, so it binds to the looper of the thread that loads this
     * class; keyguard polls are posted here, while display callbacks use the main-looper handler
     * made in init.
     */
    private static Handler handler = new Handler();
    /**
     * True from a screen-off until the next handled screen-on; resumeChecks acts only while it is
     * set.
     */
    private static boolean paused;
    private static Display display;
    public static Application application;
    private static KeyguardManager keyguardManager;
    private static DisplayManager.DisplayListener displayListener;

    private static void createDisplayListener() {
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int i) {

            }

            @Override
            public void onDisplayRemoved(int i) {

            }

            @Override
            public void onDisplayChanged(int i) {
                // Display.getState needs API 20, the same level init requires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    // Only ON and OFF are handled, so other display states such as doze change
                    // nothing.
                    if (getDisplay().getState() == Display.STATE_ON) {
                        onScreenOn();
                    } else if (getDisplay().getState() == Display.STATE_OFF) {
                        onScreenOff();
                    }
                }
            }
        };
    }

    public static Display getDisplay() {
        return display;
    }

    public static void onScreenOn() {
        resumeChecks();
    }

    public static void onScreenOff() {
        pauseChecks();
    }

    public static KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    public static void logEvent(String logTag) {
        log(logTag);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void broadcastEvent(String actionName) {
        sendBroadcast2(actionName);
    }

    /**
     * Re-posts itself every 500 ms while the keyguard is locked; once unlocked it logs, removes
     * any pending copy of itself and broadcasts.
     */
    public static Runnable keyguardChecker = new Runnable() {
        @Override
        public void run() {
            if (getKeyguardManager().isKeyguardLocked()) {
                getHandler().postDelayed(this, 500);
            } else {
                logEvent(StringLookup.decodeText(""));
                getHandler().removeCallbacks(keyguardChecker);
                broadcastEvent(StringLookup.decodeText(""));
            }
        }
    };

    private static String getTimestamp() {
        Date now = new Date();
        SimpleDateFormat ft = new SimpleDateFormat(StringLookup.decodeText(""));
        return ft.format(now);
    }

    private static void log(String message) {
        LogUtils.logi(StringLookup.decodeText(""), message);
    }

    private static void pauseChecks() {
        // Set first so that the next screen-on knows polling has to restart.
        paused = true;
        log(StringLookup.decodeText(""));
        sendBroadcast2(StringLookup.decodeText(""));
        // Cancels a poll in flight so no unlock broadcast goes out while the screen is off.
        handler.removeCallbacks(keyguardChecker);
    }

    private static void resumeChecks() {
        // Without a prior pause nothing is resumed, so repeated screen-on events, or one before
        // any screen-off, start no extra polls.
        if (!paused) return;
        log(StringLookup.decodeText(""));
        // The first keyguard check runs 500 ms after the screen turns on.
        handler.postDelayed(keyguardChecker, 500);
        sendBroadcast2(StringLookup.decodeText(""));
        paused = false;
    }

    public static void init(Application app) {
        // Below API 20, init returns before any field is set or any listener is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        application = app;
        keyguardManager = ((KeyguardManager) app.getSystemService(StringLookup.decodeText("")));

        DisplayManager displayManager = (DisplayManager) app.getSystemService(StringLookup.decodeText(""));
        display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        // Display callbacks are delivered on the main thread through this handler.
        Handler handler = new Handler(Looper.getMainLooper());
        // On a repeated init the existing listener is unregistered and the same object registered
        // again, so callbacks are not doubled.
        if (displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
        } else {
            createDisplayListener();
        }
        displayManager.registerDisplayListener(displayListener, handler);

    }

    private static void sendBroadcast2(String action) {
        // Uses the application stored by init.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(action));
    }
}
