/*
 * A thin layer of named shortcuts over EventTracker. Most methods only choose the fixed keys
 * (value, type/value, source, click_item, widget_item, state/source) under which their arguments
 * are sent, and several are plain aliases of track. trackPageStart and trackPageEnd share the
 * static pageStartTimes map, turning a pair of calls into one page view event with a duration.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's single-value analytics events (clicks, steps of the start flow) through
 * {@link EventTracker}.
 */
public final class EventTracker2 {

    /**
     * Fixed event names for the first-launch, pull-up and page-view reports.
     */
    private static final String FIRST_LAUNCH_EVENT = "app_first_launch";
    private static final String PULL_UP_EVENT = "app_pull_up";
    private static final String PAGE_VIEW_EVENT = "app_page_view";

    /**
     * Keyed by page name, with one start per page; only trackPageStart and trackPageEnd touch this
     * map.
     */
    private static final Map<String, Long> pageStartTimes = new HashMap<>();

    private EventTracker2() {
    }

    public static void track(String eventName) {
        EventTracker.track(eventName);
    }

    public static void trackSimple(String eventName) {
        EventTracker.track(eventName);
    }

    public static void trackEvent(String eventName, String value) {
        // Sent as a single property named value.
        EventTracker.trackEvent(eventName, "value", value);
    }

    public static void trackEvent(String eventName, String type, String value) {
        // The type/value pair shape, repeated by trackDetailEvent, trackOutEvent, trackValueEvent
        // and trackPageEvent below.
        EventTracker.trackEvent(eventName, "type", type, "value", value);
    }

    public static void trackWithValue(String eventName, String value) {
        EventTracker.trackEvent(eventName, "value", value);
    }

    public static void trackEventWithValue(String eventName, String value) {
        EventTracker.trackEvent(eventName, "value", value);
    }

    public static void trackClick(String eventName, String item) {
        EventTracker.trackEvent(eventName, "click_item", item);
    }

    public static void trackWidgetClick(String eventName, String item) {
        EventTracker.trackEvent(eventName, "widget_item", item);
    }

    public static void trackPullUp(String source) {
        EventTracker.trackEvent(PULL_UP_EVENT, "source", source);
    }

    public static void trackFirstLaunch(boolean first) {
        // The flag is sent as the string "true" or "false", not as a JSON boolean.
        EventTracker.trackEvent(FIRST_LAUNCH_EVENT, "is_first", String.valueOf(first));
    }

    public static void logEvent(String eventName) {
        EventTracker.track(eventName);
    }

    public static void trackSimpleEvent(String eventName) {
        EventTracker.track(eventName);
    }

    public static void trackTypeEvent(String eventName) {
        EventTracker.track(eventName);
    }

    public static void trackSettingsClick(String eventName) {
        EventTracker.track(eventName);
    }

    public static void logEventWithSource(String eventName, String source) {
        EventTracker.trackEvent(eventName, "source", source);
    }

    public static void trackDetailEvent(String eventName, String type, String value) {
        EventTracker.trackEvent(eventName, "type", type, "value", value);
    }

    public static void trackOutEvent(String eventName, String type, String value) {
        EventTracker.trackEvent(eventName, "type", type, "value", value);
    }

    public static void trackValueEvent(String eventName, String type, String value) {
        EventTracker.trackEvent(eventName, "type", type, "value", value);
    }

    public static void trackPageEvent(String eventName, String type, String value) {
        EventTracker.trackEvent(eventName, "type", type, "value", value);
    }

    /**
     * Reports an event about an app or a file with its state and a duration in seconds.
     */
    public static void trackDurationEvent(String eventName, String value, String state, int duration) {
        // The int duration widens to long, which selects EventTracker's value/state/duration
        // overload rather than the all-string one.
        EventTracker.trackResultEvent(eventName, value, state, duration);
    }

    /**
     * Notes when a page was shown; {@link #trackPageEnd(String)} reports how long it stayed.
     */
    public static void trackPageStart(String page) {
        // Calling this again for the same page before its end replaces the start time, so the
        // duration counts from the latest start.
        pageStartTimes.put(page, System.currentTimeMillis());
    }

    public static void trackPageEnd(String page) {
        // Removing the entry means each start is reported at most once.
        Long start = pageStartTimes.remove(page);
        if (start == null) {
            // An end with no recorded start, or a second end for the same start, reports nothing.
            return;
        }
        JSONObject properties = new JSONObject();
        EventTracker.put(properties, "page", page);
        // The duration is in milliseconds: a page started at 1000 and ended at 4500 gives 3500.
        EventTracker.put(properties, "duration", System.currentTimeMillis() - start);
        EventTracker.track(PAGE_VIEW_EVENT, properties);
    }

    public static void trackWidgetState(String eventName, String state, String source) {
        EventTracker.trackEvent(eventName, "state", state, "source", source);
    }

    /**
     * Reports entering a function page: the page, its type, where it was entered from and a value.
     */
    public static void trackIntoEvent(String eventName, String type, String from, String value) {
        // Three fixed keys; a null argument leaves its key out of the properties.
        JSONObject properties = new JSONObject();
        EventTracker.put(properties, "type", type);
        EventTracker.put(properties, "from", from);
        EventTracker.put(properties, "value", value);
        EventTracker.track(eventName, properties);
    }
}
