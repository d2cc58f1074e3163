/*
 * Wraps Sensors Data analytics for the app. `init` builds the `SensorsDataAPI` singleton and sets
 * one-time profile values, super properties, a once-per-day report callback and autotracking;
 * `startTracking` enables collection, identifies the user and loads remote properties. Events go
 * out through `EventBuilder` or through static helpers that call the singleton directly.
 * `sanitizeProperties` converts remote fastjson data and records rejected keys in a shared static
 * error list, which is reported as events 2 seconds after a successful remote load.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

    /**
     * Fetched on the first `report` under the class lock and reused afterwards.
     */
    private static SensorsTracker tracker;

    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Collects event params; `send` routes them to `AdEventTracker` and `report` routes them to
     * `SensorsTracker`.
     */
    public static class EventBuilder {
        private final String eventName;
        private final JSONObject params;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            this.params = new JSONObject();
            // Common properties go in first, so a later `put` with the same key overwrites them.
            AnalyticsPropertyUtils.fillCommonProperties(this);
        }

        public EventBuilder withCallback(@Nullable AdInfo callback) {
            // A null ad info leaves the params unchanged and keeps the chain going.
            if (callback == null) {
                return this;
            }
            AnalyticsPropertyUtils.fillAdProperties(this, callback);
            return this;
        }

        public EventBuilder put(@NonNull String key, @Nullable Object value) {
            // An empty key or a null value is dropped silently, and a `JSONException`, such as for
            // a non-finite number, is ignored.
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

    /**
     * Double-checked locking fetches the tracker once, so concurrent first calls share one
     * instance.
     */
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


    private static final String reportEventName = StringLookup.decodeText("");
    private static final String tag = EventReporter.class.getSimpleName();
    private static final String firstLaunchKey = StringLookup.decodeText("");
    /**
     * Shared across all calls and only ever appended to here; each successful remote load reports
     * the whole accumulated list again.
     */
    private static List<TrackError> errors = new ArrayList<>();
    /**
     * Case-insensitive, and `isValidKey` requires the whole key to match.
     */
    private static final Pattern validNamePattern = Pattern.compile(StringLookup.decodeText(""), Pattern.CASE_INSENSITIVE);

    /**
     * 注册一个字符串公共属性
     *
     * @param content 内容
     */
    public static void registerStringSuperProperty(String content) {
        // Registers the content under one decoded key; a `JSONException` is only printed.
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put(StringLookup.decodeText(""), content);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Called by `init` when reporting is on and by `AppBootstrap`'s start paths; collection is
     * enabled before `identify`, and the remote load follows.
     */
    public static void startTracking(Context context) {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(ClientKeyProvider.getClientKey(context));
        EventReporter.loadRemoteConfig(context);
    }

    /**
     * Autotracks app start, end and screen views plus fragment views; any exception is printed, so
     * `init` continues.
     */
    private static void enableAutoTrack2() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            // 开启 Fragment 的 $AppViewScreen 自动埋点
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception pE) {
            pE.printStackTrace();
        }

    }

    /**
     * 转化字段为合法的JSON，同时去掉非法的key和值
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject properties) {
        // Copies only valid keys with CharSequence, Number, org.json array, Boolean or Date
        // values; other types are recorded as errors and dropped. A null value throws at
        // `toString`, and the catch records it. Over-long strings are cut, and the cut value is
        // also written back into the caller's object. For example, a 10000-char string under an
        // ordinary key keeps its first 8191 chars plus a decoded suffix.
        JSONObject result = new JSONObject();
        if (properties == null) {
            return result;
        }
        for (String key : properties.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }
            try {
                Object obj = properties.get(key);
                if (obj instanceof CharSequence ||
                        obj instanceof Number || obj instanceof JSONArray ||
                        obj instanceof Boolean || obj instanceof Date) {
                    if (StringLookup.decodeText("").equals(key)) {
                        // One decoded key allows up to 16382 chars, cut at 0..16382; all other
                        // keys use the 8191 limit below.
                        if (obj instanceof String && ((String) obj).length() > 16383 - 1) {
                            properties.put(key, ((String) obj).substring(0, 16383 - 1) + StringLookup.decodeText(""));
                            errors.add(new TrackError(key, StringLookup.decodeText("") + key + StringLookup.decodeText("") + obj.toString() + StringLookup.decodeText("")));
                        }
                    } else {
                        if (obj instanceof String && ((String) obj).length() > 8191) {
                            properties.put(key, ((String) obj).substring(0, 8191) + StringLookup.decodeText(""));
                            DebugLog.debug(StringLookup.decodeText("") + key + StringLookup.decodeText("") + obj.toString() + StringLookup.decodeText(""));
                            errors.add(new TrackError(key, StringLookup.decodeText("") + key + StringLookup.decodeText("") + obj.toString() + StringLookup.decodeText("")));
                        }
                    }
                    // Reads the value back from the input, so the truncated string is the one
                    // copied.
                    result.put(key, properties.get(key));
                } else {
                    errors.add(new TrackError(key, StringLookup.decodeText("") + key + StringLookup.decodeText("") + obj.toString() + StringLookup.decodeText("")));
                }
            } catch (Exception pE) {
                errors.add(new TrackError(key, StringLookup.decodeText("") + key + StringLookup.decodeText("")));
            }

        }
        return result;
    }

    /**
     * 校验属性名，不合法时记录错误
     */
    private static boolean isValidKey(String key) {
        // A null or empty key, or one failing the pattern, is rejected and recorded in `errors`.
        if (key == null || key.length() < 1) {
            errors.add(new TrackError(StringLookup.decodeText(""), StringLookup.decodeText("")));
            return false;
        }
        if (!validNamePattern.matcher(key).matches()) {
            errors.add(new TrackError(key, StringLookup.decodeText("") + key + StringLookup.decodeText("")));
            return false;
        }
        return true;
    }

    /**
     * `needReport` decides whether collection starts enabled, and `needDeBugLog` sets SDK logging.
     * The server URL comes from the statistics service, and `DebugGate`'s test mode chooses the
     * test URL.
     */
    public static void init(final Application application, final boolean needReport, final boolean needDeBugLog) {
        boolean isTestUrl = DebugGate.isTestMode();
        SAConfigOptions sensorAPI = new SAConfigOptions(isTestUrl ? ServiceRouter.getInstance().getStatisticsService().getTestServerUrl() : ServiceRouter.getInstance().getStatisticsService().getServerUrl());
        sensorAPI.enableHeatMap(true);
        sensorAPI.enableLog(needDeBugLog);
        // With reporting off, collection stays disabled until a later `startTracking` enables it.
        if (!needReport) {
            sensorAPI.disableDataCollect();
        }
        SensorsDataAPI.sharedInstance(application, sensorAPI);
        if (needReport) {
            startTracking(application);
        }

        String channel = ChannelReader.getChannel(application);


        try {
            JSONObject once = new JSONObject();
            once.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getStatisticsService().getAppId());
            once.put(StringLookup.decodeText(""), channel);
            once.put(StringLookup.decodeText(""), AppUtils.getAppName());
            // The stored flag defaults to true, so the profile is set once on first launch, then
            // the flag is cleared.
            if (InterProcessKvStore.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(once);
                InterProcessKvStore.putBoolean(firstLaunchKey, false);
            }


            // Built in one try block: if any `put` throws, the catch swallows it and none of these
            // super properties are registered.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getStatisticsService().getAppId());
            jsonObject.put(StringLookup.decodeText(""), channel);
            jsonObject.put(StringLookup.decodeText(""), !TextUtils.isEmpty(ReportParams.getHost()));
            jsonObject.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getPrdId());
            jsonObject.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
            jsonObject.put(StringLookup.decodeText(""), String.valueOf(AppUtils.getAppVersionCode()));
            jsonObject.put(StringLookup.decodeText(""), channel);
            jsonObject.put(StringLookup.decodeText(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringLookup.decodeText(""), 303);


            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (Exception e) {
        }

        // For two decoded event names, compares today's day of year with the stored day (default
        // 0). On a change it uploads the report, flushes 300 ms later and stores the day. For
        // example, stored 45 and today 46 triggers an upload and stores 46, and later events that
        // day skip it. Returning true keeps every event.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                if (eventName.equals(StringLookup.decodeText("")) || eventName.equals(StringLookup.decodeText(""))) {
                    Calendar instance = Calendar.getInstance();
                    int day = instance.get(Calendar.DAY_OF_YEAR);
                    int lastReportDay = InterProcessKvStore.getInt(StringLookup.decodeText(""), 0);
                    if (day != lastReportDay) {
                        ReportUploader.getInstance(application).uploadReport();
                        MainHandler.postMainDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 300);
                        InterProcessKvStore.putInteger(StringLookup.decodeText(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }

                return true;
            }
        });
        // Only `trackEvent` does anything: one decoded event name triggers a flush 1 second later;
        // the other listener hooks are empty.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                try {
                    String eventName = event.getString(StringLookup.decodeText(""));
                    if (eventName.equals(StringLookup.decodeText(""))) {
                        // 延迟1s 后立即上报
                        MainHandler.postMainDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });
        SensorsDataAPI.sharedInstance().enableLog(needDeBugLog);
        enableAutoTrack2();
        trackInstall();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * A null context returns without a request. On success, the sanitized result becomes super
     * properties, and 2 seconds later each recorded `TrackError` is sent as an event. Sanitizing
     * first means errors from this result are included. Failure is only logged.
     */
    private static void loadRemoteConfig(Context context) {
        if (context == null) {
            return;
        }
        ReportUploader.getInstance(context.getApplicationContext()).requestData(new IResponse<com.alibaba.fastjson.JSONObject>() {


            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(toSafeJson(result));
                MainHandler.postMainDelayed(() -> {
                    try {
                        JSONObject obj = new JSONObject();
                        for (TrackError trackError : (List<TrackError>) getErrors()) {
                            obj.put(StringLookup.decodeText(""), trackError.getKey());
                            obj.put(StringLookup.decodeText(""), trackError.getValue());
                            trackJsonEvent(StringLookup.decodeText(""), obj);
                        }
                    } catch (JSONException pE) {
                        pE.printStackTrace();
                    }
                }, 2000);

            }

            @Override
            public void onFailure(String code, String msg) {
                DebugLog.debug(StringLookup.decodeText("") + code + StringLookup.decodeText("") + msg);
            }
        });

    }

    public static void registerBooleanSuperProperty(boolean debug) {
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put(StringLookup.decodeText(""), debug);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * A null `WebView` is ignored.
     */
    public static void trackWebView(WebView pWebView) {
        if (pWebView == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().showUpX5WebView(pWebView, true);
    }


    /**
     * Puts the ad name, the page and a third fixed field under decoded keys, then tracks them
     * through `trackJsonEvent`.
     */
    public static void trackPageEvent(String adName, String page) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.decodeText(""), adName);
            obj.put(StringLookup.decodeText(""), page);
            obj.put(StringLookup.decodeText(""), "");
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
        trackJsonEvent(StringLookup.decodeText(""), obj);
    }

    /**
     * Sends the event id, the payload only when non-empty, and the SDK level as a string, all
     * under one decoded event name.
     */
    public static void trackEventWithVersion(String eventId, String payload) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.decodeText(""), eventId);
            if (!StringUtils.isEmpty(payload)) {
                obj.put(StringLookup.decodeText(""), payload);
            }
            obj.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringLookup.decodeText(""), obj);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

    }

    /**
     * An empty event name is dropped, and a null object is replaced by an empty one.
     */
    public static void trackJsonEvent(String event, JSONObject jsonObject) {
        if (TextUtils.isEmpty(event)){
            return;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(event, jsonObject);
    }

    private static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringLookup.decodeText(""));
    }

    /**
     * Returns the live shared list itself, so callers see later additions.
     */
    public static List getErrors() {
        return errors;
    }

    /**
     * Same body as `trackEventWithVersion`.
     */
    public static void trackEventWithVersionAlt(String eventId, String payload) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.decodeText(""), eventId);
            if (!StringUtils.isEmpty(payload)) {
                obj.put(StringLookup.decodeText(""), payload);
            }
            obj.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringLookup.decodeText(""), obj);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    public static JSONObject toSafeJson(com.alibaba.fastjson.JSONObject jsonObject) {
        return EventReporter.sanitizeProperties(jsonObject);
    }

    /**
     * The constructor stores `key` in the field `value` and `value` in the field `key`; the
     * getters and setters swap back, so `getKey` returns the constructor's key argument.
     */
    public static class TrackError {
        private String value;
        private String key;

        public TrackError(String key, String value) {
            this.value = key;
            this.key = value;
        }

        public String getValue() {
            return key;
        }

        public String getKey() {
            return value;
        }

        public void setValue(String value) {
            this.key = value;
        }

        public void setKey(String key) {
            this.value = key;
        }


    }
}
