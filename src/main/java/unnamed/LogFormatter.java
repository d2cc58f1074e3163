/*
 * Pretty-prints JSON for logs with a four-space indent, choosing object or array by the first
 * character after trimming. Text that is neither, or that fails to parse, comes back untouched and
 * untrimmed. Null stays null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lays out JSON text for the log: an object or array is indented; other text comes back as it went in.
 */
public class LogFormatter {

    public static String format(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it is
        }
        return json;
    }
}
