/*
 * Singleton that builds one JSONObject per ad event and passes it to the tracker under one of four
 * fixed event names. Request and show events share one builder, which adds the product, type, id
 * and return code and then merges the caller's maps. Custom and status events add their own keys,
 * and the plain request and show methods are the with-extras variants with no cost map.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Turns ad requests, shows and custom ad events into statistics events recorded by {@link AdEventTracker}.
 */
public final class AdStatReporter {

    private static final String AD_REQUEST_EVENT = "ad_request";
    private static final String AD_SHOW_EVENT = "ad_show";
    private static final String AD_CUSTOM_EVENT = "ad_custom";
    private static final String AD_STATUS_EVENT = "ad_status";

    private static AdStatReporter instance;

    private final Context appContext;

    private AdStatReporter(Context context) {
        // Keeps only the application context, so the long-lived singleton holds no activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance lazily under synchronization; the first caller's context is the one
     * kept, and later contexts are ignored.
     */
    public static synchronized AdStatReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatReporter(context);
        }
        return instance;
    }

    public void reportAdRequest(SceneAdRequest request, String type, String adId, int returnCode, Map<String, Object> extraParams) {
        reportAdRequestWithExtras(request, type, adId, returnCode, extraParams, null);
    }

    public void reportAdRequestWithExtras(SceneAdRequest request, String type, String adId, int returnCode,
                                          Map<String, Object> extraParams, Map<String, Object> costParams) {
        record(AD_REQUEST_EVENT, adEvent(request, type, adId, returnCode, extraParams, costParams));
    }

    public void reportAdShow(SceneAdRequest request, String type, String adId, int returnCode, Map<String, Object> extraParams) {
        reportAdShowWithExtras(request, type, adId, returnCode, extraParams, null);
    }

    public void reportAdShowWithExtras(SceneAdRequest request, String type, String adId, int returnCode,
                                       Map<String, Object> extraParams, Map<String, Object> costParams) {
        record(AD_SHOW_EVENT, adEvent(request, type, adId, returnCode, extraParams, costParams));
    }

    public void reportEventType5(String type, String adId, String groupId, int returnCode, Map<String, Object> extraParams) {
        JSONObject event = adEvent(null, type, adId, returnCode, extraParams, null);
        // Added after the caller's extras, so it overrides any group_id key among them.
        put(event, "group_id", groupId);
        record(AD_CUSTOM_EVENT, event);
    }

    /** Reports an event of an ad plan's app download: the plan's id, its report type and source. */
    public void reportEventType5(String adId, String type, String source, Map<String, Object> extraParams) {
        // Unlike the other overload, the id comes first here, and the return code is fixed at 0.
        JSONObject event = adEvent(null, type, adId, 0, extraParams, null);
        put(event, "source", source);
        record(AD_CUSTOM_EVENT, event);
    }

    public void requestReport(int status, String scenePath, String adPosition, String type, String extra) {
        JSONObject event = new JSONObject();
        put(event, "status", status);
        put(event, "scene_path", scenePath);
        put(event, "ad_position", adPosition);
        put(event, "ad_type", type);
        put(event, "extra", extra);
        record(AD_STATUS_EVENT, event);
    }

    private JSONObject adEvent(SceneAdRequest request, String type, String adId, int returnCode,
                               Map<String, Object> extraParams, Map<String, Object> costParams) {
        JSONObject event = new JSONObject();
        if (request != null) {
            // Added only for a non-null request; the custom events pass null, so they never carry
            // a product id.
            put(event, "ad_product_id", request.OooO0o());
        }
        put(event, "ad_type", type);
        put(event, "ad_id", adId);
        put(event, "return_code", returnCode);
        // Extras go in after the fixed keys and cost values after the extras, so a key of the same
        // name in a later map wins: an extra named ad_type replaces the type argument.
        putAll(event, extraParams);
        putAll(event, costParams);
        return event;
    }

    private void record(String eventName, JSONObject event) {
        // Each call fetches the tracker for the application context; nothing is batched here.
        AdEventTracker.getInstance(appContext).recordEvent(eventName, event);
    }

    private static void putAll(JSONObject event, Map<String, Object> params) {
        // A null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                put(event, entry.getKey(), entry.getValue());
            }
        }
    }

    private static void put(JSONObject event, String key, Object value) {
        try {
            // A null value removes the key rather than storing null, and a non-finite number
            // throws; the exception is only printed, so the event is still recorded without that
            // key.
            event.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
