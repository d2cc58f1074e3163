/*
 * Handles a share launch item given as JSON text. The item is parsed, its type field must match
 * the expected share type and its parameter object must be present. A plain-text ACTION_SEND built
 * from that object is then wrapped in a chooser and started. Any other item, or any exception,
 * yields false.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Shares a text through the system's share sheet; the launch item holds the text.
 */
public class ShareHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            // All three checks must pass; a missing type reads as empty through optString and
            // fails here.
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            send.putExtra(Intent.EXTRA_TEXT, param.optString(StringLookup.decodeText("")));
            Intent chooser = Intent.createChooser(send, param.optString(StringLookup.decodeText("")));
            // The context need not be an Activity, and starting an activity from a non-Activity
            // context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils2.startActivitySafely(context, chooser);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
