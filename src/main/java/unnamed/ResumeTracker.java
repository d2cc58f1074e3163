/*
 * All state is static: track replaces the weak reference and stamps the wall-clock time in
 * milliseconds.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was resumed last and when.
 */
public class ResumeTracker {
    /**
     * Weak so that a remembered activity can still be garbage-collected after it is destroyed.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private static long lastResumeTime;

    public static void track(Activity activity) {
        lastActivity = new WeakReference<>(activity);
        lastResumeTime = System.currentTimeMillis();
    }
}
