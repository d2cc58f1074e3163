/*
 * Callback for a config load: the config on success, or a status and message on failure.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * Receives an ad position's config, or why it could not be loaded.
 */
public interface ConfigCallback {

    void onConfigLoaded(PositionConfigBean config);

    void onLoadFailed(int errorStatus, String errorMsg);
}
