/*
 * Receives Volley errors on whatever thread delivers them and posts an ErrorDeliveryTask to the
 * main looper, so the callback's onError runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 将失败回调切换到主线程执行。
 */
public class MainThreadErrorListener implements Response.ErrorListener {

    public final HttpCallback callback;

    public MainThreadErrorListener(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new Handler(Looper.getMainLooper()).post(new ErrorDeliveryTask(this, error));
    }

}
