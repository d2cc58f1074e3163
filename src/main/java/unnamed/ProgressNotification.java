/*
 * Subclasses draw the notification in refresh, and this base keeps the id, state, progress and
 * maximum that they read. setTargetState only records the state. update records progress and
 * maximum and redraws at once with the progress bar, so a state change shows only at the next
 * refresh or update. cancel removes whatever is posted under the same id.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A download's notification kept by id: it takes the task's state and progress and shows them through
 * {@link #refresh(boolean)}; cancel removes it from the notification bar.
 */
public abstract class ProgressNotification {

    private final Context context;
    private final int id;
    private int state;
    private int progress;
    private int maximum;

    protected ProgressNotification(Context context, int id) {
        // The application context is kept when there is one, so the notification does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    protected int getState() {
        return state;
    }

    protected int getProgress() {
        return progress;
    }

    protected int getMaximum() {
        return maximum;
    }

    public void setTargetState(int state) {
        this.state = state;
    }

    public void update(int progress, int maximum) {
        this.progress = progress;
        this.maximum = maximum;
        // true asks the subclass to show the progress bar; update(30, 100) stores both values
        // before drawing.
        refresh(true);
    }

    /** Shows the notification with the current state, with or without the progress bar. */
    public abstract void refresh(boolean showProgress);

    public void cancel() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then cancel does nothing.
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
