package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

    private static SensorsTracker tracker;

    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    public static class EventBuilder {
        private final String eventName;
        private final JSONObject params;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            this.params = new JSONObject();
            AnalyticsPropertyUtils.fillCommonProperties(this);
        }

        public EventBuilder withCallback(@Nullable EventCallback callback) {
            if (callback == null) {
                return this;
            }
            AnalyticsPropertyUtils.fillAdProperties(this, callback);
            return this;
        }

        public EventBuilder put(@NonNull String key, @Nullable Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    this.params.put(key, value);
                } catch (JSONException ignored) {
                }
            }
            return this;
        }

        public void send() {
            AdEventTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(eventName, params);
        }

        public void report() {
            EventReporter.report(eventName, params);
        }
    }

    public static void report(String eventName, JSONObject properties) {
        sendEvent(eventName, properties);
    }

    private static void sendEvent(String eventName, JSONObject props) {
        if (tracker == null) {
            synchronized (EventReporter.class) {
                if (tracker == null) {
                    tracker = SensorsTracker.getInstance();
                }
            }
        }
        tracker.track(eventName, props);
    }
}
