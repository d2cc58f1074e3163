/*
 * Creates one Volley queue per process lazily and returns that same queue on every later call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use.
 */
public class RequestQueueProvider {
    private static RequestQueue requestQueue;

    /**
     * synchronized keeps concurrent first calls from making two queues; the application context
     * keeps an activity from being held.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
