/*
 * MobTech ad network source; init marks it ready only when the SDK params carry both a MobTech app
 * key and a secret.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The MobTech ad network's source, kept under the MobTech type name. Its start-up needs the app's MobTech key and
 * secret; with both given the source is ready.
 */
public class MobTechAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringLookup.decodeText("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // TextUtils.isEmpty treats null and "" alike; any missing piece returns without
        // initSucceed, which leaves the source not ready.
        if (params == null || TextUtils.isEmpty(params.getMobTechAppKey()) || TextUtils.isEmpty(params.getMobTechAppSecret())) {
            return;
        }
        initSucceed();
    }
}
