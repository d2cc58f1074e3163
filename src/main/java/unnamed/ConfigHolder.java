/*
 * Reads and clears one stored string, the config name, kept in the inter-process store under a
 * fixed key.
 */
package unnamed;

/**
 * Holds the name of the config the app runs with, kept in {@link InterProcessKvStore} until the cache
 * is cleared.
 */
public final class ConfigHolder {

    public static final ConfigHolder INSTANCE = new ConfigHolder();

    private static final String KEY_CONFIG_NAME = "config_holder_name";

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getConfigName() {
        // Gives an empty string when no name is stored, including after clearCache.
        return InterProcessKvStore.getString(KEY_CONFIG_NAME, "");
    }

    public void clearCache() {
        InterProcessKvStore.remove(KEY_CONFIG_NAME);
    }
}
