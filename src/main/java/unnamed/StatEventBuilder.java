/*
 * Fluent builder that collects statistic fields into a JSONObject and hands them to AdEventTracker
 * when track() is called. Each setter writes under its own fixed key, logs a JSONException instead
 * of throwing it, and returns the builder. Calls therefore chain, as in
 * create().setPage(p).setTitle(t).track().
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final  class StatEventBuilder{

    private final static String actionKey = StringLookup.decodeText("");
    private final static String sourceKey = StringLookup.decodeText("");
    private final static String pageKey = StringLookup.decodeText("");
    private final static String titleKey = StringLookup.decodeText("");
    private final static String timeKey = StringLookup.decodeText("");
    private final static String logTag = InsideGuideService.TAG + StringLookup.decodeText("");
    /**
     * One object per builder. Setting the same field twice overwrites the earlier value, because
     * put replaces entries by key.
     */
    private final JSONObject params;

    /**
     * Public key names for use by other code. None of the setters in this class write under them.
     */
    public final  static String eventIdKey = StringLookup.decodeText("");
    public final  static String userIdKey = StringLookup.decodeText("");
    public final  static String appVersionKey = StringLookup.decodeText("");
    public final  static String channelKey = StringLookup.decodeText("");
    public final  static String deviceKey = StringLookup.decodeText("");
    public final  static String osKey = StringLookup.decodeText("");
    public final  static String networkKey = StringLookup.decodeText("");
    public final  static String screenKey = StringLookup.decodeText("");
    public final  static String modelKey = StringLookup.decodeText("");
    public final  static String sdkKeyA = StringLookup.decodeText("");
    public final  static String sdkKeyB = StringLookup.decodeText("");
    public final  static String errorKey = StringLookup.decodeText("");

    /**
     * Private, so instances come only from create().
     */
    private StatEventBuilder() {
        params = new JSONObject();
    }

    public static StatEventBuilder create() {
        return new StatEventBuilder();
    }


    public StatEventBuilder setTime(long time) {
        try {
            params.put(timeKey, time);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatEventBuilder setTitle(String title) {
        try {
            // Passing a null title removes any existing title entry, because JSONObject.put with a
            // null value deletes the key.
            params.put(titleKey, title);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatEventBuilder setPage(String page) {
        try {
            params.put(pageKey, page);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatEventBuilder setSource(String source) {
        try {
            params.put(sourceKey, source);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    /**
     * Passes actionKey together with the same params object on every call, so calling track twice
     * sends the current fields twice.
     */
    public void track() {
        AdEventTracker.getInstance(AdPrefsUtils.getAppContext()).recordEvent(actionKey, params);
    }
}
