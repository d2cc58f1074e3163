/*
 * Reads the launch item as JSON and checks its type field and param object. It then starts a view
 * intent on a market uri built from the package name, and returns whether it started one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens an app's page in the app market; the launch item names the app's package.
 */
public class MarketHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            // A missing or different type, or no param object, makes the handler refuse the item
            // with false.
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            String packageName = param.optString(StringLookup.decodeText(""));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringLookup.decodeText("") + packageName));
            // The context need not be an activity, and starting an activity from any other context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils2.startActivitySafely(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
