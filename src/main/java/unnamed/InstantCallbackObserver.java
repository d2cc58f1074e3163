/*
 * A content observer that waits for one change on a single Uri. It then passes the response that
 * AdRequestHelper reads for that Uri to an instant router Callback, together with the original
 * params, and unregisters itself. Callbacks for every instance run on one shared background
 * HandlerThread, which is created lazily.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.nearme.instant.router.callback.Callback;

import java.util.Map;

/**
 * Instant请求结果callback观察者
 */
public final class InstantCallbackObserver extends ContentObserver {

    private Context context;
    private Map<String, Object> params;
    private Callback callback;
    private Uri uri;

    public InstantCallbackObserver(Context context, Map<String, Object> params, Callback callback, Uri uri) {
        // getCallbackHandler is static, so it can run inside the super call before any field is
        // assigned.
        super(getCallbackHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    private final static Object threadLock = new Object();
    private static HandlerThread callbackThread;
    private static Handler callbackHandler;

    /**
     * 单独启动一个线程处理callback
     *
     * @return callback处理的handler
     */
    private static Handler getCallbackHandler() {
        // The lock makes concurrent constructors share one thread. A thread that has died is
        // replaced by a new one, together with its handler.
        synchronized (threadLock) {
            if (callbackThread == null || !callbackThread.isAlive()) {
                callbackThread = new HandlerThread("instant_callback");
                callbackThread.start();
                Looper looper = callbackThread.getLooper();
                if (looper != null) {
                    callbackHandler = new Handler(looper);
                } else {
                    // getLooper returns null only if the thread ended before it looped. The
                    // no-argument Handler then binds to the caller's looper and throws if the
                    // caller has none.
                    callbackHandler = new Handler();
                }
            }

            return callbackHandler;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        // With a stored uri, this delegates using that uri, so the equality check below always
        // passes. Without one, the observer only unregisters and nothing is delivered.
        if (null != uri) {
            onChange(selfChange, uri);
        } else {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }


    /**
     * Delivers the result for the observed uri once, then unregisters.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        if (null != this.uri && this.uri.equals(uri)) {
            // A null context skips both delivery and unregistering, so the observer stays
            // registered.
            if (context != null) {
                if (callback != null) {
                    callback.onResponse(params, AdRequestHelper.getResponse(context, uri));
                }
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }
}
