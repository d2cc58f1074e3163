/*
 * Singleton holding one Config object, created once and returned as the same instance every time.
 */
package unnamed;

/**
 * Holds the app's ad switches. Until a config is handed in, every switch is off.
 */
public final class AdConfigManager2 {

    private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

    /**
     * The Config is never replaced, so callers that keep a reference see any later changes.
     */
    private final Config config = new Config();

    private AdConfigManager2() {
    }

    public static AdConfigManager2 getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The ad switches.
     */
    public static class Config {

        /**
         * All three switches start as false, the boolean default, so every check reads off until
         * they are set.
         */
        private boolean enabled;

        private boolean notificationBlocked;

        private boolean screenAdEnabled;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isNotificationBlocked() {
            return notificationBlocked;
        }

        public boolean isScreenAdEnabled() {
            return screenAdEnabled;
        }
    }
}
