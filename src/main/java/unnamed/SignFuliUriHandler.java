/*
 * Handles a JSON command string. When its type field equals a StringLookup.decodeText value, it
 * builds an Intent from the optional data object, asks the ISupportService from ServiceLocator to
 * run openSignFuliActivity, and returns true. Any other type, or any exception, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

public class SignFuliUriHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String json) {

        try {
            // Malformed JSON throws here and is caught below, so the method returns false instead
            // of propagating.
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString(StringLookup.decodeText(""));

            if (!TextUtils.isEmpty(type) && type.equals(StringLookup.decodeText(""))) {

                JSONObject dataJsonObject = jsonObject.optJSONObject(StringLookup.decodeText(""));
                SceneAdPath sceneAdPath = new SceneAdPath();
                String positionId = null;
                // Without a data object, positionId stays null and sceneAdPath gets no values set,
                // yet the activity is still opened.
                if (dataJsonObject != null) {
                    positionId = dataJsonObject.optString(StringLookup.decodeText(""));
                    String desPage = dataJsonObject.optString(StringLookup.decodeText(""));
                    sceneAdPath.OooO0Oo(positionId);
                    sceneAdPath.OooO0o0(desPage);
                    // positionId is read a second time, and this later value is the one put into
                    // the intent.
                    positionId = dataJsonObject.optString(StringLookup.decodeText(""));
                }
                Intent intent = new Intent();
                intent.putExtra(StringLookup.decodeText(""), positionId);
                intent.putExtra(StringLookup.decodeText(""), sceneAdPath);
                ReflectionLauncher.putJsonExtra(intent, dataJsonObject);
                ReflectionLauncher.putStringExtras(intent, StringLookup.decodeText(""), null);
                ServiceLocator.getService(ISupportService.class).openSignFuliActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
}
