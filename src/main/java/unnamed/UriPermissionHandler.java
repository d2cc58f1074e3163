/*
 * Reads the given string as a JSON command. When its action field matches one fixed value, it
 * reads a params object and launches an ad through AdLauncher.launchTuia2, with a SceneAdPath
 * built from two module strings. It returns true whenever the action matches, even with no params
 * or an empty ad id; otherwise it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class UriPermissionHandler extends UrlHandler {
    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            // Input that is not valid JSON throws here; the catch below turns that into false.
            JSONObject jsonObject = new JSONObject(url);
            String action = jsonObject.optString(StringLookup.decodeText(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringLookup.decodeText(""))) {
                JSONObject params = jsonObject.optJSONObject(StringLookup.decodeText(""));
                if (params != null) {
                    String adId = params.optString(StringLookup.decodeText(""));
                    String sysModule = params.optString(StringLookup.decodeText(""));
                    String adModule = params.optString(StringLookup.decodeText(""));

                    // An empty or absent ad id skips the launch, but the method still returns true
                    // because the action matched.
                    if (!TextUtils.isEmpty(adId)) {
                        SceneAdPath path = new SceneAdPath(sysModule, adModule);
                        AdLauncher.launchTuia2(context, adId, 0, path);
                    }
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
