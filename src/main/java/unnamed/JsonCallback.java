/*
 * Callback interface that receives a JSON object result through onJsonResult.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonResult(JSONObject json);
}
