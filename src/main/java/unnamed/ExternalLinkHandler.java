/*
 * Reads a JSON launch item and, when its type field matches and it carries a parameter object,
 * opens the link taken from that object with ACTION_VIEW.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens a link (a deep link or a web address) in the app that handles it; the launch item names the link.
 */
public class ExternalLinkHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            // The key names and the expected type come from StringLookup.decodeText.
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            // Any missing or mismatched part returns false without trying to open anything.
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.optString(StringLookup.decodeText(""))));
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return AppUtils2.startActivitySafely(context, intent);
        } catch (Exception e) {
            // Bad JSON or any other exception is printed and reported as not handled.
            e.printStackTrace();
        }
        return false;
    }
}
