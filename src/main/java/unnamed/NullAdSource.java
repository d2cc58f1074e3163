/*
 * Reports an empty type name and does nothing on init, so a caller can hold an ad source that has
 * no network behind it.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The empty source: stands where a loader has no ad network at all. It has no type name and nothing to start.
 */
public class NullAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // nothing to start
    }
}
