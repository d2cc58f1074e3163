/*
 * Launches a file viewer from a JSON launch item, reading its type and parameter fields under keys
 * that StringLookup supplies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens a file on the device with the app that shows its type; the launch item names the file's path.
 */
public class FileHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            // A missing path field reaches openFileWithType as empty text.
            AppUtils2.openFileWithType(param.optString(StringLookup.decodeText("")), context);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
