/*
 * Base for one network's loaders that turns the inherited position id into that SDK's scene
 * object, building a new scene on every call.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the Kuaishou ad loaders: the Kuaishou scene (ad position) that a load asks for.
 */
public abstract class BaseAdSource extends AdLoader {

    public BaseAdSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** The scene of this loader's position id (0 when the id is not a number). */
    protected KsScene getKsScene() {
        long posId;
        try {
            // "1234" gives 1234. Null and "abc" fail to parse and give 0, so a scene is still
            // built for a missing or malformed id.
            posId = Long.parseLong(getPositionId());
        } catch (NumberFormatException | NullPointerException e) {
            posId = 0;
        }
        return new KsScene.Builder(posId).build();
    }
}
