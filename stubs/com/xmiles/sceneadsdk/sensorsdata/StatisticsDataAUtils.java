// Stand-in for com.xmiles.sceneadsdk.sensorsdata.StatisticsDataAUtils (the maker's ad SDK, not served): helpers that
// build analytics properties.
package com.xmiles.sceneadsdk.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Helpers for analytics properties: device facts and merging of property objects.
 */
public final class StatisticsDataAUtils {

    private StatisticsDataAUtils() {
    }

    /** The device maker, or "UNKNOWN". */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "UNKNOWN" : manufacturer.trim();
    }

    /** The name of the operating system. */
    public static String getSystemInfo() {
        return "Android";
    }

    /** The screen width in the natural (portrait) orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? width : height;
    }

    /** The screen height in the natural (portrait) orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? height : width;
    }

    /** Copies every property of source into dest (a property already in dest is replaced). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }

    /** Appends the values of source to the list properties of dest, creating a list where dest has none. */
    public static void appendJSONObject(JSONObject source, JSONObject dest) {
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray list = dest.optJSONArray(key);
                if (list == null) {
                    list = new JSONArray();
                    dest.put(key, list);
                }
                Object value = source.get(key);
                if (value instanceof JSONArray) {
                    JSONArray values = (JSONArray) value;
                    for (int i = 0; i < values.length(); i++) {
                        list.put(values.get(i));
                    }
                } else {
                    list.put(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
