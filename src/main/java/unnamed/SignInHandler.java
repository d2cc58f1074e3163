/*
 * Handles a URL parameter string holding JSON. When its type field matches a specific decoded
 * value and a data object is present, the object is passed as a string, together with a
 * SceneAdPath built from its cancel and confirm paths, to ISupportService.showSignInDialog, and
 * true is returned. Any other input returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

/**
 * 签到处理
 */
public class SignInHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String urlParams) {
        // Any exception, including a JSONException from malformed input, is printed and ends in
        // false.
        try {
            JSONObject jsonObject = new JSONObject(urlParams);
            String ItemType = jsonObject.optString(StringLookup.decodeText(""));
            if (!TextUtils.isEmpty(ItemType) && ItemType.equals(StringLookup.decodeText(""))) {
                JSONObject itemData = jsonObject.optJSONObject(StringLookup.decodeText(""));
                if (itemData != null) {
                    String signInInfo = itemData.toString();
                    String cancelPath = itemData.optString(StringLookup.decodeText(""));
                    String confirmPath = itemData.optString(StringLookup.decodeText(""));
                    // optString yields an empty string for missing path keys, so the SceneAdPath
                    // is always built once a data object exists.
                    SceneAdPath sceneAdPath = new SceneAdPath(cancelPath, confirmPath);

                    ISupportService iSupportService = ServiceLocator.getService(ISupportService.class);
                    iSupportService.showSignInDialog(signInInfo, sceneAdPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
