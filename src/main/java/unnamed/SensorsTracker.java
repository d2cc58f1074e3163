/*
 * Sends analytics events and profile updates to the Sensors Data SDK through one shared instance.
 * Each track event is built from device and app properties gathered once, then the locally stored
 * profile, then the caller's properties, then network and first-day flags computed at send time.
 * While PrivacyAgreementManager.isAdEnabled() returns true, calls are queued as PendingEvent
 * objects. onPrivacyStateChanged(false) then gathers the device properties and replays the queue.
 * Local profile edits go through ProfileStore, and every access to it in this class holds a lock
 * on that store.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.sensorsdata.EventType;
import com.xmiles.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    /**
     * Log tag used when reading the package version fails.
     */
    private static final String TAG = StringLookup.decodeText("");

    private String androidId = null;
    /**
     * Built by buildCommonProperties and unmodifiable, this is the base object for every track
     * event.
     */
    private Map<String, Object> commonProperties;

    private final ProfileStore profileStore;
    private final FirstDayStore firstDayStore;
    private SimpleDateFormat dateFormat;

    /**
     * Events held back while isAdEnabled() is true. The list is created on first use and emptied
     * after replay in onPrivacyStateChanged.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Record of one sendEvent call. The properties object is kept by reference, so changes the
     * caller makes later show up when the event is replayed.
     */
    public class PendingEvent {
        public EventType eventType;
        public String eventName;
        public JSONObject properties;

        public PendingEvent(EventType eventType, String eventName, JSONObject properties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private void addPendingEvent(EventType eventType, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventType, eventName, properties));
    }

    public static SensorsTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this class is initialized, which the JVM does on the
     * first getInstance call, and class initialization happens only once.
     */
    public static class SingletonHolder {
        private static final SensorsTracker INSTANCE = new SensorsTracker();

        private SingletonHolder() {}

        public static SensorsTracker getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Returns true when no first day has been stored yet. Otherwise it formats the timestamp with
     * a pattern from StringLookup and compares the result with the stored string, so it is true
     * only on the stored day.
     */
    private boolean isFirstDay(long timestamp) {
        String firstDay = firstDayStore.getValue();
        if (TextUtils.isEmpty(firstDay)) {
            return true;
        }
        // The formatter is created on first need and reused for later calls.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringLookup.decodeText(""), Locale.getDefault());
        }
        return firstDay.equals(dateFormat.format(timestamp));
    }

    /**
     * Device ID and common properties are only gathered here when isAdEnabled() is false.
     * Otherwise they stay unset until onPrivacyStateChanged(false) builds them.
     */
    private SensorsTracker() {
        if (!PrivacyAgreementManager.getInstance().isAdEnabled()) {
            androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            commonProperties = buildCommonProperties();
        }
        this.profileStore = new ProfileStore();
        this.firstDayStore = new FirstDayStore();
    }

    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> setParams = new HashMap<>();
        setParams.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        // The SDK name and code are optional: if the service lookup or either call throws, the
        // rest of the SDK keys are skipped without a log and building continues.
        try {
            IModuleSceneAdService iModuleSceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
            String sdkName = iModuleSceneAdService.getSDKVersionName();
            setParams.put(StringLookup.decodeText(""), sdkName);
            int sdkCode = iModuleSceneAdService.getSDKVersionCode();
            setParams.put(StringLookup.decodeText(""), sdkCode);
        } catch (Exception e) {
        }

        String systemVersion = Build.VERSION.RELEASE;
        if (systemVersion == null) {
            systemVersion = StringLookup.decodeText("");
        }
        setParams.put(StringLookup.decodeText(""), systemVersion);
        setParams.put(StringLookup.decodeText(""), StatisticsDataAUtils.getSystemInfo());
        String model = android.os.Build.MODEL;
        // A null or empty model gets a fallback value from StringLookup; any other model has its
        // surrounding whitespace trimmed.
        if (TextUtils.isEmpty(model)) {
            model = StringLookup.decodeText("");
            setParams.put(StringLookup.decodeText(""), model);
        } else {
            setParams.put(StringLookup.decodeText(""), model.trim());
        }
        try {
            PackageManager pm = SceneAdSdk.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            setParams.put(StringLookup.decodeText(""), pi.versionName);
        } catch (Exception e) {
            LogUtils.loge(TAG, StringLookup.decodeText(""));
            LogUtils.loge(TAG, e);
        }

        // Starts from the DisplayMetrics size. On API 17 and above, getRealSize replaces it with
        // the full display size, and then rotation-aware width and height are derived. If any step
        // throws, the width and height found so far are stored as they are.
        final DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringLookup.decodeText(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }
            setParams.put(StringLookup.decodeText(""), StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels));
            setParams.put(StringLookup.decodeText(""), StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels));
        } catch (Exception e) {
            setParams.put(StringLookup.decodeText(""), widthPixels);
            setParams.put(StringLookup.decodeText(""), heightPixels);
        }

        // The Android ID is only added when it is non-empty.
        if (!TextUtils.isEmpty(androidId)) {
            setParams.put(StringLookup.decodeText(""), androidId);
        }
        // Made unmodifiable so that building events cannot change the shared map.
        return Collections.unmodifiableMap(setParams);
    }

    /**
     * Queues the call while isAdEnabled() is true. Otherwise it sends a track event or a profile
     * update to the SDK, depending on the event type.
     */
    private void sendEvent(EventType eventType, String eventName, JSONObject properties) {
        if (PrivacyAgreementManager.getInstance().isAdEnabled()) {
            addPendingEvent(eventType, eventName, properties);
            return;
        }
        try {
            if (eventType.isTrack()) {
                // Properties are layered in order: common properties first, then the stored
                // profile read under its lock, then the caller's properties, and then the network
                // and first-day flags computed at send time.
                JSONObject eventProperties = new JSONObject(commonProperties);
                synchronized (profileStore) {
                    StatisticsDataAUtils.mergeJSONObject(profileStore.getProfile(), eventProperties);
                }
                StatisticsDataAUtils.mergeJSONObject(properties, eventProperties);
                String networkType = NetworkTypeNames.getNetworkTypeName(SceneAdSdk.getApplication());
                eventProperties.put(StringLookup.decodeText(""), networkType.equals(StringLookup.decodeText("")));
                eventProperties.put(StringLookup.decodeText(""), networkType);
                long timestamp = System.currentTimeMillis();
                eventProperties.put(StringLookup.decodeText(""), isFirstDay(timestamp));
                // When both conditions hold, a value from commonProperties is written after all
                // the merges, so the profile and caller properties cannot decide what that key
                // holds.
                if (eventProperties.has(StringLookup.decodeText("")) && commonProperties.containsKey(StringLookup.decodeText(""))) {
                    eventProperties.put(StringLookup.decodeText(""), commonProperties.get(StringLookup.decodeText("")));
                }
                SensorsDataAPI.sharedInstance().track(eventName, eventProperties);
            } else {
                // Types that are neither track nor profile are dropped.
                if (!eventType.isProfile()) {
                    return;
                }
                // The caller's properties are copied into a new object before they reach the SDK.
                // Profile types other than the two below send nothing.
                JSONObject profile = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(properties, profile);
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataAPI.sharedInstance().profileSet(profile);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataAPI.sharedInstance().profileSetOnce(profile);
                }
            }
        } catch (JSONException e) {
            // A JSON error is only printed: the event is lost and not queued.
            e.printStackTrace();
        }
    }

    public void track(String eventName, JSONObject eventParams) {
        sendEvent(EventType.TRACK, eventName, eventParams);
    }

    public void track(String eventName) {
        // Passes an empty object so that the merge step always has a properties object to read.
        sendEvent(EventType.TRACK, eventName, new JSONObject());
    }

    public void profileSetOnce(JSONObject eventParams) {
        // Profile calls carry no event name, because the profile branch of sendEvent never reads
        // it.
        sendEvent(EventType.PROFILE_SET_ONCE, null, eventParams);
    }

    public void profileSet(JSONObject eventParams) {
        sendEvent(EventType.PROFILE_SET, null, eventParams);
    }

    /**
     * Does nothing when agree is true. When it is false, it gathers the device ID and common
     * properties and then replays queued events.
     */
    public void onPrivacyStateChanged(boolean agree) {
        if (agree) {
            return;
        }
        androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        commonProperties = buildCommonProperties();
        // 重新发送之前未上送到神策的事件
        if (pendingEvents != null) {
            // Replays events in the order they arrived. Each one goes through sendEvent again, so
            // the isAdEnabled() check runs once per event.
            for (PendingEvent pendingEvent : pendingEvents) {
                sendEvent(pendingEvent.eventType, pendingEvent.eventName, pendingEvent.properties);
            }
            // Cleared after replay so that a later call does not send the same events twice.
            pendingEvents.clear();
        }
    }

    /**
     * Reads under the profileStore lock, so it never sees an append, unset or clear that is half
     * done.
     */
    public JSONObject getProfile() {
        synchronized (profileStore) {
            JSONObject profileValues = profileStore.getProfile();
            return profileValues;
        }
    }

    /**
     * Null input is ignored. Reading, appending and saving happen as one locked step, so
     * concurrent edits cannot drop each other's changes.
     */
    public void profileAppend(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (profileStore) {
            JSONObject jsonObject = profileStore.getProfile();
            StatisticsDataAUtils.appendJSONObject(properties, jsonObject);
            profileStore.saveProfile(jsonObject);
        }
    }

    /**
     * Removes one key and saves the profile back. An absent key leaves the values unchanged, but
     * the profile is still saved.
     */
    public void profileUnset(String key) {
        synchronized (profileStore) {
            JSONObject profileValues = profileStore.getProfile();
            profileValues.remove(key);
            profileStore.saveProfile(profileValues);
        }
    }

    /**
     * Replaces the stored profile with an empty object, so later track events merge in no profile
     * values.
     */
    public void clearProfile() {
        synchronized (profileStore) {
            JSONObject jsonObject = new JSONObject();
            profileStore.saveProfile(jsonObject);
        }
    }
}
