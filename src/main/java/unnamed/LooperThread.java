/*
 * Each call starts a new HandlerThread. getLooper waits until that thread's looper is ready, so
 * the returned handler can take messages at once.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Makes handlers that run on a thread of their own.
 */
public class LooperThread {

    /** Starts a looper thread of the given name and gives a handler on it that hands its messages to the callback. */
    public static Handler newNamedHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(FileUtils2.buildThreadName(name));
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
