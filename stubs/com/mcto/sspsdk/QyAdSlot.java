// Stand-in for com.mcto.sspsdk.QyAdSlot (iQiyi ad SDK, not served): what an ad load asks for: the code id, the banner
// style and whether negative feedback is offered.
package com.mcto.sspsdk;

/** An ad slot to load. */
public class QyAdSlot {

    private final String codeId;
    private final QyBannerStyle bannerStyle;
    private final boolean supportNegativeFeedback;

    private QyAdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.bannerStyle = builder.bannerStyle;
        this.supportNegativeFeedback = builder.supportNegativeFeedback;
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;
        private QyBannerStyle bannerStyle;
        private boolean supportNegativeFeedback;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle bannerStyle) {
            this.bannerStyle = bannerStyle;
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            this.supportNegativeFeedback = support;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
