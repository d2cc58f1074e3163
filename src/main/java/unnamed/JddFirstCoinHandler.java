/*
 * Treats the url argument as JSON text: when one field equals an expected value, it builds a
 * SceneAdPath from an optional nested object's two strings and passes it to the user service's
 * addJddFirstCoin. Always returns false, whether it acted or not.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.IUserService;

import org.json.JSONObject;

public class JddFirstCoinHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            // Text that is not a JSON object throws here; the catch prints the trace and the
            // method still returns false.
            JSONObject jsonObject = new JSONObject(url);
            String targetValue = jsonObject.optString(StringLookup.decodeText(""));
            if (!TextUtils.isEmpty(targetValue) && targetValue.equals(StringLookup.decodeText(""))) {
                JSONObject dataObject = jsonObject.optJSONObject(StringLookup.decodeText(""));
                SceneAdPath adPath = new SceneAdPath();
                // Without the nested object the path is passed on with no fields set by this
                // method.
                if (dataObject != null) {
                    // Missing keys yield empty strings rather than null.
                    String promotionId = dataObject.optString(StringLookup.decodeText(""), "");
                    String promotionName = dataObject.optString(StringLookup.decodeText(""), "");
                    adPath.OooO0Oo(promotionId);
                    adPath.OooO0o0(promotionName);
                }
                ServiceLocator.getService(IUserService.class)
                        .addJddFirstCoin(adPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
