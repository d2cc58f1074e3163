// Stand-in for com.qq.e.ads.rewardvideo.ServerSideVerificationOptions (Tencent GDT ad SDK, not served): the user id and
// custom data a reward video passes on for the server-side reward check.
package com.qq.e.ads.rewardvideo;

/** User id and custom data of the server-side reward check. */
public class ServerSideVerificationOptions {

    private final String userId;
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
