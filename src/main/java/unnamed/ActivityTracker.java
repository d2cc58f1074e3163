/*
 * Singleton that records tracked activities, the last resumed activity and a foreground flag.
 * Activities are held through weak references, so they can still be collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities the application marks as tracked, the activity resumed last and whether the
 * app is in the foreground.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private WeakReference<Activity> resumedActivity;

    private boolean appForeground;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Each call adds a new entry, so adding one activity twice yields two entries; an entry
        // whose activity has been collected then holds null.
        activities.add(new WeakReference<>(activity));
    }

    public void onActivityResumed(Activity activity) {
        // Replaces the previous value, so only the latest resumed activity is kept.
        resumedActivity = new WeakReference<>(activity);
    }

    public void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }
}
