/*
 * Handles a launch item given as JSON text: it checks a type field and a parameter object, then
 * launches the app named inside the parameter through AppUtils2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens an installed app; the launch item names the app's package.
 */
public class PackageLaunchHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            // A missing or different type, or no parameter object, returns false so the item is
            // not treated as handled.
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            AppUtils2.launchApp(context, param.optString(StringLookup.decodeText("")));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
