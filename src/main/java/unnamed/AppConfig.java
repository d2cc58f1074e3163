/*
 * Stores two timestamps through an eagerly built singleton; each setter writes the caller's long
 * under its fixed key, replacing the earlier value.
 */
package unnamed;

/**
 * When the result page was last shown and last left, kept in {@link InterProcessKvStore}.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Changing these keys would strand the times already stored under the old names.
     */
    private static final String KEY_LAST_SHOW_TIME = "app_config_last_show_time";
    private static final String KEY_LAST_EXIT_TIME = "app_config_last_exit_time";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setLastShowTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_SHOW_TIME, time);
    }

    public void setLastExitTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_EXIT_TIME, time);
    }
}
