package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens a web address in the browser; the launch item names the address.
 */
public class BrowserHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            return ActivityNavigator.openUrl(context, param.optString(StringLookup.decodeText("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
