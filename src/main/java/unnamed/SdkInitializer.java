/*
 * Runs Utils.init with the SceneAdSdk application at most once per process; synchronized makes
 * concurrent callers wait for the first one.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Sets up, once, what the device id code needs before it runs: the application that {@link AppContextHolder} gives.
 */
public final class SdkInitializer {

    private static boolean initialized;

    private SdkInitializer() {
    }

    public static synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        if (SceneAdSdk.getApplication() != null) {
            Utils.init(SceneAdSdk.getApplication());
        }
        // Set even when no application was available, so a later call will not retry Utils.init.
        initialized = true;
    }
}
