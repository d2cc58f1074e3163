/*
 * Handles a JSON-encoded URI. When its action field matches the expected value, it reads app id,
 * target and path from a nested object and opens them through BqGameAdLoader. It returns true only
 * when that action matched and no exception was thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class SceneAdSchemeHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String uri) {
        try {
            JSONObject host = new JSONObject(uri);
            String action = host.optString(StringLookup.decodeText(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringLookup.decodeText(""))) {
                JSONObject data = host.optJSONObject(StringLookup.decodeText(""));
                String appId = null;
                String target = null;
                String path = null;
                SceneAdPath sceneAdPath = new SceneAdPath();
                // Without the nested object, appId stays null and sceneAdPath keeps its defaults,
                // but initAndOpen is still called.
                if (data != null) {
                    appId = data.optString(StringLookup.decodeText(""));
                    target = data.optString(StringLookup.decodeText(""));
                    path = data.optString(StringLookup.decodeText(""));

                    sceneAdPath.OooO0Oo(target);
                    sceneAdPath.OooO0o0(path);
                }
                BqGameAdLoader.initAndOpen(SceneAdSdk.getApplication(), appId, sceneAdPath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
