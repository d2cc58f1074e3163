/*
 * Process-wide buffer of analytics events. record appends a name and its properties; flush passes
 * each pair to SensorsTracker in recording order and then empties the buffer. Both run under the
 * instance lock.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps analytics events recorded on this device until they are flushed to the Sensors tracker.
 */
public final class EventRecorder {

    private static EventRecorder instance;

    private final Context appContext;

    /**
     * names and properties are parallel lists: index i of one belongs with index i of the other.
     */
    private final List<String> names = new ArrayList<>();

    private final List<JSONObject> properties = new ArrayList<>();

    private EventRecorder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized EventRecorder getInstance(Context context) {
        if (instance == null) {
            // Made once, so only the first caller's context is used and later ones are ignored.
            instance = new EventRecorder(context);
        }
        return instance;
    }

    public synchronized void record(String eventName, JSONObject eventProperties) {
        names.add(eventName);
        properties.add(eventProperties);
    }

    /**
     * Hands every kept event to the tracker and forgets them.
     */
    public synchronized void flush() {
        for (int i = 0; i < names.size(); i++) {
            SensorsTracker.getInstance().track(names.get(i), properties.get(i));
        }
        // If track throws partway through, these clears are skipped and every kept event is still
        // there for the next flush.
        names.clear();
        properties.clear();
    }
}
