/*
 * Launches a fixed activity when the JSON string passed in holds one expected value under a
 * looked-up key. It returns true only when that launch is attempted. Bad JSON, a missing key or
 * any other value returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class ActivityJumpHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String ext) {
        try {
            JSONObject jsonObject = new JSONObject(ext);
            final String activity = jsonObject.optString(StringLookup.decodeText(""));
            // Only an exact match triggers the launch. An empty or absent value fails the isEmpty
            // check first.
            if (!TextUtils.isEmpty(activity) && activity.equals(StringLookup.decodeText(""))) {
                final Intent intent = new Intent();
                intent.setClassName(context, StringLookup.decodeText(""));
                // NEW_TASK lets the launch work when the Context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils2.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
