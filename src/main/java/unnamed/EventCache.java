/*
 * Store, guarded by the instance lock, of pending events and report urls in the order they were
 * added. record wraps a name, its properties and the current time in milliseconds into one JSON
 * object. enqueueUrl appends a url.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad and app events waiting for upload, and the report urls waiting to be called.
 */
public final class EventCache {

    private final Context appContext;

    private final List<JSONObject> events = new ArrayList<>();

    private final List<String> urls = new ArrayList<>();

    public EventCache(Context context) {
        // The application context is kept, so an Activity passed in is not held.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Keeps an event with its name and properties.
     */
    public synchronized void record(String name, JSONObject params) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            event.put("properties", params);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed put is only printed; the event is still added with whatever fields were
            // set.
            e.printStackTrace();
        }
        events.add(event);
    }

    public synchronized void enqueueUrl(String url) {
        urls.add(url);
    }
}
