/*
 * Base for server requesters. It keeps only the application context, so it never holds an
 * activity, and builds its own Volley queue from that context. Subclasses supply the base url.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base of the app's server requesters: the application context and the Volley queue the requests
 * go through, and the server's base url.
 */
public abstract class BaseNetController {

    protected final Context context;

    protected final RequestQueue requestQueue;

    protected BaseNetController(Context context) {
        this.context = context.getApplicationContext();
        // Every controller instance creates and starts a separate queue.
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    public abstract String getBaseUrl();
}
