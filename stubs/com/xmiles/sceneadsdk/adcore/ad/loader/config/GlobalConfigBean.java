// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean (the maker's ad SDK, not served): the
// ad SDK's global config as the config server gives it.
package com.xmiles.sceneadsdk.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

/**
 * The global ad config (read from JSON): the config of each position type, the show limits, the bidding prices, the
 * project id and the ad networks' keys (encrypted, {@link #appSourceConfig}).
 */
public class GlobalConfigBean {

    public List<PositionConfig> configs;
    public AdShowLimit adShowLimitConfig;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;

    /** The config of one position type: how long a loaded ad stays usable and how long a load may take. */
    public static class PositionConfig {

        /** The position type this config is for. */
        public int OooO0OO;
        /** How long a loaded ad stays usable, in milliseconds. */
        public int cacheExpireTime;
        /** How long a load may take, in milliseconds. */
        public int timeout;

        /** The config used for a position type that the global config does not name. */
        public static PositionConfig OooO00o() {
            PositionConfig config = new PositionConfig();
            config.cacheExpireTime = 30 * 60 * 1000;
            config.timeout = 5000;
            return config;
        }
    }

    /** How many ads may be shown a day: per position type and per ad network. */
    public static class AdShowLimit {

        private boolean positionLimitEnabled;
        private Map<Integer, Integer> positionLimits;
        private PlatformLimitConfig platformLimitConfig;

        public boolean isPositionLimitEnabled() {
            return positionLimitEnabled;
        }

        public void setPositionLimitEnabled(boolean positionLimitEnabled) {
            this.positionLimitEnabled = positionLimitEnabled;
        }

        /** The daily limit of each position type, by type. */
        public Map<Integer, Integer> getPositionLimits() {
            return positionLimits;
        }

        public void setPositionLimits(Map<Integer, Integer> positionLimits) {
            this.positionLimits = positionLimits;
        }

        public PlatformLimitConfig getPlatformLimitConfig() {
            return platformLimitConfig;
        }

        public void setPlatformLimitConfig(PlatformLimitConfig platformLimitConfig) {
            this.platformLimitConfig = platformLimitConfig;
        }

        /** The daily limits of all networks together and of each network group; 0 or less is no limit. */
        public static class PlatformLimitConfig {

            public int totalLimit;
            public int platformLimit0;
            public int platformLimit1;
            public int platformLimit2;
            public int platformLimit3;
        }
    }
}
