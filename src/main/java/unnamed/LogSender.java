/*
 * A lazily created, process-wide log sink. addSdk records an SDK name by app key and replaces any
 * earlier name for that key. sendLog writes one line to logcat at info level, and queueLog appends
 * the same line text to an in-memory queue. The registry and queue are guarded by the instance
 * lock, and sendLog touches neither.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes the logs of the SDKs registered with {@link ShareSdkLogger}: a log is written out at once (mode 1) or kept
 * in a queue with the SDK's app key (modes 2 and 3).
 */
public class LogSender {

    private static final String TAG = "LogSender";
    private static LogSender instance;

    private final HashMap<Integer, String> sdks = new HashMap<Integer, String>();
    private final List<String> queue = new ArrayList<String>();

    public static synchronized LogSender getInstance() {
        if (instance == null) {
            instance = new LogSender();
        }
        return instance;
    }

    /** Registers an SDK under its app key. */
    public synchronized void addSdk(int appkey, String sdk) {
        sdks.put(appkey, sdk);
    }

    /** Writes a log out at once. */
    public void sendLog(int appkey, int mode, String sdk, String msg) {
        // Example: app key 7, mode 2 and sdk demo give the line "7 2 demo: hello".
        Log.i(TAG, appkey + " " + mode + " " + sdk + ": " + msg);
    }

    /** Keeps a log in the queue. */
    public synchronized void queueLog(int appkey, int mode, String sdk, String msg) {
        queue.add(appkey + " " + mode + " " + sdk + ": " + msg);
    }
}
