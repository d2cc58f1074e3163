package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class UriPermissionHandler extends UrlHandler {
    @Override
    public boolean handleUri(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String action = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                JSONObject params = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (params != null) {
                    String adId = params.optString(StringDecoder.decode(""));
                    String sysModule = params.optString(StringDecoder.decode(""));
                    String adModule = params.optString(StringDecoder.decode(""));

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
