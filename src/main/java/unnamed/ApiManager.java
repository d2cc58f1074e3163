/*
 * Holds a lazily created, process-wide ApiManager and its one Api request object, built from the
 * application context. Api.request sends a request to the URL that getUrl builds and passes the
 * results straight to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The account's server function: asks the server for the signed-in user's head image.
 */
public final class ApiManager {

    private static volatile ApiManager instance;

    private final Api api;

    private ApiManager(Context context) {
        api = new Api(context);
    }

    public static ApiManager getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to threads
        // that skip the lock.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }

    public static final class Api extends BaseRequest2 {

        Api(Context context) {
            super(context);
        }

        @Override
        public String getFunName() {
            return StringLookup.decodeText("");
        }

        public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // The body is an empty JSON object; no fields are added here.
            requestBuilder().url(getUrl(StringLookup.decodeText("")))
                    .json(new JSONObject())
                    .success(listener)
                    .fail(errorListener)
                    .method(0)
                    .build()
                    .request();
        }
    }
}
