/*
 * Runs on the main thread after MainThreadErrorListener posts it. It passes only the VolleyError's
 * message to the callback, which it reads through the listener.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * 主线程上执行的错误分发任务。
 */
public class ErrorDeliveryTask implements Runnable {
    public final MainThreadErrorListener listener;
    public final VolleyError error;

    public ErrorDeliveryTask(MainThreadErrorListener listener, VolleyError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        final HttpCallback callback = listener.callback;
        // A null callback means the error is dropped without notice.
        if (callback != null) {
            callback.onError(error.getMessage());
        }
    }
}
