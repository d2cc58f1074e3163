// Stand-in for com.xmiles.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean (the maker's ad SDK, not served): the
// config of the high-eCPM ad pools as the config server gives it.
package com.xmiles.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM ad pools (read from JSON): the pools whose config came ({@link #successItems}) and those whose config
 * failed ({@link #errorItems}). Each pool is a position config of its own, named by its pool id and name.
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> successItems;
    public List<ErrorPositionConfigItem> errorItems;

    /** A pool whose config came. */
    public static class SuccessPositionConfigItem extends PositionConfigBean {

        private String adPoolId;
        private String adPoolName;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }
    }

    /** A pool whose config failed. */
    public static class ErrorPositionConfigItem extends PositionConfigBean {

        private String adPoolId;
        private String adPoolName;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }
    }
}
