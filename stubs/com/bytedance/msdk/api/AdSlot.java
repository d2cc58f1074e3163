// Stand-in for com.bytedance.msdk.api.AdSlot (the GroMore mediation SDK's request, not served): it keeps what the code
// asks for; nothing is fetched with it.
package com.bytedance.msdk.api;

/**
 * What a mediation load asks for: the video options, style, deep-link support, image size, banner size and count.
 */
public class AdSlot {

    private final Builder builder;

    private AdSlot(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private TTVideoOption videoOption;
        private int adStyleType;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private int bannerSize;
        private int adCount = 1;

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            this.videoOption = videoOption;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
