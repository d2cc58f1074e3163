/*
 * Singleton whose map reference is replaced whole on every reload, so readers always see one
 * complete map.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the ad networks' keys from the cached ad config ({@link AdConfigCache#getAdSourceIdConfigs()}),
 * loaded on {@link #initialize()} and again on {@link #reload()}.
 */
public final class AdSourceConfigManager {

    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    /**
     * Volatile, so a map set on one thread is seen by readers on other threads; it is empty until
     * the first load, so getConfig called before initialize returns null.
     */
    private volatile Map<String, AdSourceIDConfig> configMap = Collections.emptyMap();

    private AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does exactly what reload does.
     */
    public static void initialize() {
        reload();
    }

    public static void reload() {
        INSTANCE.configMap = AdConfigCache.getAdSourceIdConfigs();
    }

    public Map<String, AdSourceIDConfig> getConfigMap() {
        return configMap;
    }

    public AdSourceIDConfig getConfig(String key) {
        return configMap.get(key);
    }
}
