/*
 * Builds property objects for analytics events and hands each event name with its properties to
 * EventReporter.trackJsonEvent; the overloads differ only in which fixed keys they fill.
 * track(name) sends null properties, and the one- and two-pair trackEvent forms are the base of
 * most helpers. put writes each property and swallows JSONException, so a bad pair never stops the
 * report.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the app's analytics events: an event name with its properties, given as a JSON object or
 * as key/value pairs, sent through {@link EventReporter#trackJsonEvent(String, JSONObject)}.
 */
public final class EventTracker {

    /**
     * Fixed event names used by trackScreen and trackPair.
     */
    private static final String SCREEN_EVENT = "app_view_screen";
    private static final String START_STATE_EVENT = "app_start_state";

    private EventTracker() {
    }

    public static void track(String eventName) {
        EventReporter.trackJsonEvent(eventName, null);
    }

    public static void track(String eventName, JSONObject properties) {
        EventReporter.trackJsonEvent(eventName, properties);
    }

    /**
     * Reports a timed step: its result, how long it took and the network state.
     */
    public static void track(String eventName, String result, long elapsed, String network) {
        JSONObject properties = new JSONObject();
        put(properties, "result", result);
        // elapsed is boxed to a Long and stored as a number, not as text.
        put(properties, "elapsed", elapsed);
        put(properties, "network", network);
        EventReporter.trackJsonEvent(eventName, properties);
    }

    /**
     * Reports an event with one property.
     */
    public static void trackEvent(String eventName, String key, String value) {
        JSONObject properties = new JSONObject();
        // With a null key, org.json throws JSONException, which put catches, so the event is sent
        // without that property.
        put(properties, key, value);
        EventReporter.trackJsonEvent(eventName, properties);
    }

    /**
     * Reports an event with two properties.
     */
    public static void trackEvent(String eventName, String key1, String value1, String key2, String value2) {
        JSONObject properties = new JSONObject();
        // If key2 equals key1, the second value replaces the first.
        put(properties, key1, value1);
        put(properties, key2, value2);
        EventReporter.trackJsonEvent(eventName, properties);
    }

    public static void trackProperty(String eventName, String key, String value) {
        // Same as trackEvent with one pair.
        trackEvent(eventName, key, value);
    }

    public static void trackEventWithParams(String eventName, JSONObject properties) {
        EventReporter.trackJsonEvent(eventName, properties);
    }

    /**
     * Reports that a screen was shown.
     */
    public static void trackScreen(String screenName) {
        trackEvent(SCREEN_EVENT, "screen_name", screenName);
    }

    /**
     * Reports the device state at start: the network and the cleaning score.
     */
    public static void trackPair(String network, String score) {
        // Example: trackPair("wifi", "90") sends app_start_state with network "wifi" and score
        // "90", both as strings.
        trackEvent(START_STATE_EVENT, "network", network, "score", score);
    }

    public static void onEvent(String eventName) {
        track(eventName);
    }

    /**
     * Reports a result page event: the page state, the action and where the page was opened from.
     */
    public static void trackResultEvent(String eventName, String state, String action, String from) {
        // This overload is chosen over the long-duration one by the type of the last argument. A
        // null value leaves its key out, since org.json removes a key that is put with null.
        JSONObject properties = new JSONObject();
        put(properties, "state", state);
        put(properties, "action", action);
        put(properties, "from", from);
        EventReporter.trackJsonEvent(eventName, properties);
    }

    /**
     * Reports an event about an app or a file with its state and a duration.
     */
    public static void trackResultEvent(String eventName, String value, String state, long duration) {
        JSONObject properties = new JSONObject();
        put(properties, "value", value);
        put(properties, "state", state);
        // duration is stored as a number; EventTracker2.trackDurationEvent widens its int duration
        // to reach this overload.
        put(properties, "duration", duration);
        EventReporter.trackJsonEvent(eventName, properties);
    }

    public static void trackSourceEvent(String eventName, String source) {
        trackEvent(eventName, "source", source);
    }

    public static void trackStateEvent(String eventName, String state) {
        trackEvent(eventName, "state", state);
    }

    public static void trackPageEvent(String eventName) {
        track(eventName);
    }

    public static void trackActionEvent(String eventName, String type, String value) {
        trackEvent(eventName, "type", type, "value", value);
    }

    /**
     * Package-private so EventTracker2 can fill its own objects the same way. A JSONException,
     * from a null key or a NaN or infinite number, is printed and that property is skipped.
     */
    static void put(JSONObject properties, String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
