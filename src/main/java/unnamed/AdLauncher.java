/*
 * Static entry point for opening Tuia ad pages; it only writes a warning log that names the ad id.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * Opens the ad pages of the Tuia ad platform. This app has no Tuia page module (its Tuia service only makes an ad
 * source), so a request is logged and nothing opens.
 */
public final class AdLauncher {

    private AdLauncher() {
    }

    /**
     * The context, type and path are ignored, and nothing is returned, so a caller cannot learn
     * from this call that nothing opened.
     */
    public static void launchTuia2(Context context, String adId, int type, SceneAdPath path) {
        LogUtils.logw(null, "no Tuia page module in this app: the Tuia ad " + adId + " is not opened");
    }
}
