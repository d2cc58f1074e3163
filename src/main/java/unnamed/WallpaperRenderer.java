/*
 * Runs a tick that re-posts itself once a second on its own HandlerThread. start creates the
 * thread and posts the first tick, pause sets the flag and removes pending ticks, and resume
 * clears the flag and posts again. stop clears the queue and quits the thread. All four methods
 * are synchronized.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The live wallpaper's worker thread: started with the wallpaper service, it keeps a background looper
 * ticking once a second while the wallpaper is shown, pauses while it is hidden and ends with the service.
 */
public class WallpaperRenderer {
    private static final long TICK_MILLIS = 1000L;

    private HandlerThread thread;
    private Handler handler;
    /**
     * Volatile because the tick reads it on the worker thread while the lifecycle methods write it
     * from another thread.
     */
    private volatile boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run re-posts itself one second later; once the renderer is paused or stopped it
            // does not, which ends the loop.
            if (!paused && handler != null) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public synchronized void start() {
        // A second start while running is ignored; after stop, start builds a fresh thread.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("WallpaperRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
        paused = false;
        handler.post(tick);
    }

    public synchronized void pause() {
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void resume() {
        // Only a paused renderer posts again, so calling resume twice cannot start two tick loops.
        if (handler != null && paused) {
            paused = false;
            handler.post(tick);
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            // Pending ticks are removed before quitSafely, so none runs after stop.
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
