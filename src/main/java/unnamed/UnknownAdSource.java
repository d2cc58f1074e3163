/*
 * Represents an ad network whose module is not packed with the app. The constructor stores the
 * network's type name, and getSourceType returns it unchanged so the request can still be
 * reported. init does nothing, so no SDK is ever started for this source.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The source kept for an ad network whose module is not packed with the app: it carries the network's type name so
 * the request can still be reported, and has no SDK to start, so it never becomes ready.
 */
public class UnknownAdSource extends AdSource {

    private final String sourceType;

    public UnknownAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // no SDK behind this source
    }
}
