/*
 * Builds analytics events. Each method fills a JSONObject whose keys and fixed values come from
 * StringLookup, then passes it with a decoded event name to AdEventTracker.recordEvent for the
 * given context. Every event carries the SDK level, and every event except reportCodeWithMap's
 * also carries the device id. A JSONException while filling is printed, and the partly filled
 * object is recorded anyway. Lists are first flattened to text, either by appending each item
 * followed by a decoded separator or, in joinList, with Arrays.toString.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    /**
     * Appends every plugin URL followed by the separator, so the text ends with a trailing
     * separator; the list must not be null, because the loop dereferences it.
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> list) {
        StringBuilder str = new StringBuilder();
        for (PluginListBean pluginBean : list) {
            str.append(pluginBean.getUrl()).append(StringLookup.decodeText(""));
        }

        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            // The joined URLs are stored as one field next to two fixed decoded fields.
            attrs.put(StringLookup.decodeText(""), str.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Returns "" for a null or empty list and bracketed, comma-separated text otherwise; for
     * example, a list holding a and b gives [a, b].
     */
    private static String joinList(List<String> list) {
        String pkgStr = "";
        if (list != null && list.size() > 0) {
            pkgStr = Arrays.toString(list.toArray(new String[list.size()]));
        }
        return pkgStr;
    }

    /**
     * Records the result code, the SDK level, the map as JSON text and the device model, with no
     * device id; for example, a map of p to true is sent as {"p":true}.
     */
    public static void reportCodeWithMap(Context context, int ret, Map<String, Boolean> pkgsMap) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(ret));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            String pkgStr = new JSONObject(pkgsMap).toString();
            attrs.put(StringLookup.decodeText(""), pkgStr);
            attrs.put(StringLookup.decodeText(""), DeviceInfo.getDeviceModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Joins the list with the separator, as reportPluginUrls does; tips gets a decoded text only
     * when res is false and the list has items. For example, res false with two items sets it,
     * while res true or an empty list sends it blank.
     */
    public static void reportListWithFlag(Context context, List<String> list, boolean res) {
        StringBuilder str = new StringBuilder();
        for (String pkg : list) {
            str.append(pkg).append(StringLookup.decodeText(""));
        }

        String tips = "";
        if (!res) {
            if (list != null && list.size() > 0) {
                tips = StringLookup.decodeText("");
            }
        }

        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), str.toString());
            attrs.put(StringLookup.decodeText(""), tips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Sends str unchanged under a decoded key, together with the id, the SDK level and two fixed
     * decoded fields.
     */
    public static void reportString(Context context, String str) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Both lists go through joinList, so either may be null and then adds nothing; the two results
     * are placed between decoded labels in one field. For example, [a] and null give label, [a],
     * label, then nothing.
     */
    public static void reportTwoLists(Context context, List<String> list, List<String> activeSuccExtraList) {
        final String strList = joinList(list);
        final String strListExtra = joinList(activeSuccExtraList);

        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            // Concatenation order is first label, first list, second label, second list.
            final String customVal = StringLookup.decodeText("") + strList +
                    StringLookup.decodeText("") + strListExtra;
            attrs.put(StringLookup.decodeText(""), customVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Sends the id, the SDK level, the device model and str under decoded keys.
     */
    public static void reportStringWithCode(Context context, String str) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), DeviceInfo.getDeviceModel());
            attrs.put(StringLookup.decodeText(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Builds the same four fields as reportStringWithCode.
     */
    public static void reportMessage(Context context, String str) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), DeviceInfo.getDeviceModel());
            attrs.put(StringLookup.decodeText(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Unlike reportPluginUrls, the joined URLs are prefixed with a decoded text and stored in a
     * single field, with no extra fixed fields.
     */
    public static void reportPluginUrlsSimple(Context context, List<PluginListBean> list) {
        StringBuilder str = new StringBuilder();
        for (PluginListBean pluginBean : list) {
            str.append(pluginBean.getUrl()).append(StringLookup.decodeText(""));
        }

        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText("") + str.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Records only the id, the SDK level and one fixed decoded field.
     */
    public static void reportBasic(Context context) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Records the id, the SDK level and two fixed decoded fields.
     */
    public static void reportBasicExtra(Context context) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }

    /**
     * Records the id, the SDK level and three fixed decoded fields.
     */
    public static void reportBasicFull(Context context) {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringLookup.decodeText(""), String.valueOf(DeviceInfo.getDeviceId()));
            attrs.put(StringLookup.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            attrs.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventTracker.getInstance(context).recordEvent(StringLookup.decodeText(""), attrs);
    }
}
