/*
 * Delays an ad task's start on the main thread by the task's own elapsed-millis value, where a new
 * onStart replaces any start still queued and onStop cancels it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an ad task once its wait is over: {@link #onStart()} starts the task after the task's elapsed-time wait,
 * {@link #onStop()} drops a pending start; the task is active while no start is pending.
 */
public class AdGateImpl implements LifecycleHandler {

    private final BaseAdTask task;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears pending before calling start, so isActive already reads true while the task starts.
     */
    private final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            pending = false;
            task.start();
        }
    };
    private boolean pending;

    public AdGateImpl(BaseAdTask task) {
        this.task = task;
    }

    @Override
    public boolean isActive() {
        return !pending;
    }

    @Override
    public void onStart() {
        // Removing first keeps at most one start queued, so two onStart calls in a row start the
        // task once.
        handler.removeCallbacks(startTask);
        pending = true;
        handler.postDelayed(startTask, task.getElapsedMillis());
    }

    @Override
    public void onStop() {
        pending = false;
        handler.removeCallbacks(startTask);
    }
}
