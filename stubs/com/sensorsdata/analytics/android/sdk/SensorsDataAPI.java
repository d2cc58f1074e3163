// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI (Sensors Analytics SDK, not served): the
// analytics SDK's entry. This stand-in records nothing remotely: events go to the app's own callback and listeners only.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the analytics SDK. A tracked event gets the registered super properties, is asked about by the track
 * callback and is then handed to the event listeners; nothing is stored or sent to a server, so flush has nothing to do.
 * Auto-tracking, heat maps and web-view bridging need the SDK's build plugin and server, and do nothing here.
 */
public class SensorsDataAPI {

    /** Events that the SDK can track by itself. */
    public enum AutoTrackEventType {
        APP_START, APP_END, APP_VIEW_SCREEN
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final JSONObject superProperties = new JSONObject();
    private final List<SAEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private volatile SensorsDataTrackEventCallBack trackEventCallBack;
    private volatile boolean dataCollectEnabled = true;
    private volatile String distinctId;

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        // Returns the same working instance even before setup, unlike the Sensors SDK, where
        // sharedInstance() before initialization gives an empty one that records nothing.
        return INSTANCE;
    }

    /** Starts the SDK with its options and returns it. */
    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        INSTANCE.dataCollectEnabled = options.dataCollectEnabled;
        return INSTANCE;
    }

    public void enableDataCollect() {
        dataCollectEnabled = true;
    }

    /** Sets the id the following events belong to. */
    public void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : eventListeners) {
            listener.identify();
        }
    }

    /** Adds properties that every following event carries. */
    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (superProperties) {
            try {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    superProperties.put(key, properties.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        eventListeners.add(listener);
    }

    /** Tracks one event. */
    public void track(String eventName, JSONObject properties) {
        if (!dataCollectEnabled) {
            return;
        }
        try {
            // Only the super properties and the given ones are merged, while the Sensors SDK also
            // adds its preset properties such as the OS and app version.
            JSONObject eventProperties;
            synchronized (superProperties) {
                eventProperties = new JSONObject(superProperties.toString());
            }
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    eventProperties.put(key, properties.get(key));
                }
            }
            SensorsDataTrackEventCallBack callBack = trackEventCallBack;
            if (callBack != null && !callBack.onTrackEvent(eventName, eventProperties)) {
                return;
            }
            JSONObject event = new JSONObject();
            event.put("type", "track");
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", distinctId);
            event.put("properties", eventProperties);
            for (SAEventListener listener : eventListeners) {
                listener.trackEvent(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Tracks the app's installation (first launch) under the given event name. */
    public void trackInstallation(String eventName) {
        // Tracks on every call, unlike the Sensors SDK, which records the installation event only
        // once per install.
        track(eventName, new JSONObject());
    }

    /** Sets user-profile properties; profiles live on the analytics server, so nothing is kept here. */
    public void profileSet(JSONObject properties) {
    }

    /** Sets user-profile properties once; profiles live on the analytics server, so nothing is kept here. */
    public void profileSetOnce(JSONObject properties) {
    }

    /** Sends the kept events; none are kept. */
    public void flush() {
    }

    public void enableLog(boolean enable) {
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void trackFragmentAppViewScreen() {
    }

    public void enableReactNativeAutoTrack() {
    }

    public void enableHeatMap() {
    }

    /** Lets the page in the web view send its events through this SDK (a Tencent X5 or plain web view). */
    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }
}
