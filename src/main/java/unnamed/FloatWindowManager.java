/*
 * A process-wide singleton that keeps the application context and fetches the system WindowManager
 * when init runs. reset calls stopAll and drops the window manager, so init must run again before
 * windows are shown.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

/**
 * Owns the app's floating windows, shown through the system window manager.
 */
public final class FloatWindowManager {

    private static FloatWindowManager instance;

    private final Context appContext;

    private WindowManager windowManager;

    private FloatWindowManager(Context context) {
        // Only the application context is kept, so the singleton never holds the activity or
        // service that first asked for it.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that racing first callers create a single instance. Later
     * callers' contexts are ignored.
     */
    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    /**
     * Gets the window manager the floating windows are added through.
     */
    public void init() {
        // windowManager stays null until this runs, and it is null again after reset.
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Stops what the floating windows show. The app adds no floating window through this manager, so none is open.
     */
    public void stopAll() {
    }

    /**
     * Forgets the window manager; {@link #init()} gets it again.
     */
    public void reset() {
        stopAll();
        windowManager = null;
    }
}
