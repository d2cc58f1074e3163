/*
 * Keeps two pieces of app-wide state in an eagerly built singleton: a foreground flag that callers
 * set and read, and the time of the last pause. redirectToEntry starts the launch ad screen with a
 * hot-start marker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lorvaria.cleaner.module.launchad.LaunchAdActivity;

/**
 * Tells whether the start-up ad screen is in front, and on a hot start (the app coming back from the
 * background) opens that screen again over the entry activity.
 */
public final class AppForegroundMonitor {

    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    private boolean inForeground;

    /**
     * -1 until the first onActivityPaused; afterwards the wall-clock time in milliseconds.
     */
    private long backgroundTime = -1;

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    /**
     * Records the moment the app went to the background.
     */
    public void onActivityPaused(Activity activity) {
        backgroundTime = System.currentTimeMillis();
    }

    /**
     * Opens the start-up ad screen as a hot start over the given activity.
     */
    public void redirectToEntry(Activity activity) {
        Intent intent = new Intent(activity, LaunchAdActivity.class);
        // Marks the start as a hot start; no intent flags are set, so the screen opens on top of
        // the calling activity's task.
        intent.putExtra("BACK_INDEX_FROM_HOT_TYPE", true);
        activity.startActivity(intent);
    }
}
