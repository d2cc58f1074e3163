// Stand-in for the BaoQu game SDK's app config (kept under the name GameSdkConfig in the app's package; the game SDK
// is not served).
package unnamed;

/**
 * What the app starts the game SDK with: its app id and host, the exit popup switch and the ad ids of each ad type.
 */
public class GameSdkConfig {

    private boolean exitPopupEnabled;
    private String appId;
    private String appHost;
    private AdConfig adConfig;

    public void setExitPopupEnabled(boolean exitPopupEnabled) {
        this.exitPopupEnabled = exitPopupEnabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /** The ad ids the games show, by ad type. */
    public static class AdConfig {

        private String type1AdId;
        private String type2AdId;
        private String type4AdId;
        private String type4SecondAdId;
        private String type5AdId;
        private String type15AdId;
        private String type15SecondAdId;

        public void setType1AdId(String type1AdId) {
            this.type1AdId = type1AdId;
        }

        public void setType2AdId(String type2AdId) {
            this.type2AdId = type2AdId;
        }

        public void setType4AdId(String type4AdId) {
            this.type4AdId = type4AdId;
        }

        public void setType4SecondAdId(String type4SecondAdId) {
            this.type4SecondAdId = type4SecondAdId;
        }

        public void setType5AdId(String type5AdId) {
            this.type5AdId = type5AdId;
        }

        public void setType15AdId(String type15AdId) {
            this.type15AdId = type15AdId;
        }

        public void setType15SecondAdId(String type15SecondAdId) {
            this.type15SecondAdId = type15SecondAdId;
        }
    }
}
