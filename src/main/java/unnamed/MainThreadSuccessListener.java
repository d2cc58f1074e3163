/*
 * Receives parsed JSON responses and posts a ResponseDeliveryTask to the main looper, so the
 * callback's onSuccess runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 将成功回调切换到主线程执行。
 */
public class MainThreadSuccessListener implements Response.Listener<JSONObject> {

    public final HttpCallback callback;

    public MainThreadSuccessListener(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new ResponseDeliveryTask(this, response));
    }
}
