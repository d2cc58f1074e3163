/*
 * Runs a callback with a JSON object only when a status value nested in one of its inner objects
 * equals 1.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStatusChecker {

    // 内层对象的状态值为 1 时才回调
    public static void dispatchIfSuccess( JSONObject data,  JsonCallback callback) {
        if (data.has(StringLookup.decodeText(""))) {
            try {
                // Only JSONException is caught and printed. A non-object inner value or
                // non-integer status throws a cast exception, and a null callback is skipped.
                if ((int) ((JSONObject) data.get(StringLookup.decodeText(""))).get(StringLookup.decodeText("")) == 1) {
                    if (callback != null) {
                        callback.onResult(data);
                    }
                }
            } catch ( JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface JsonCallback {
        void onResult( JSONObject data);
    }
}
