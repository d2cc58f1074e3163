/*
 * Immutable record of one ad-statistics event. It is assembled field by field with the nested
 * Builder and frozen when build copies the builder's values into final fields. Nothing is checked:
 * a field that was never set stays null, or false for adShow, and toString prints it that way. The
 * builder can be reused, and each build takes its own snapshot, so later setter calls do not
 * change events already built.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * One ad event for the UROI ad statistics: which ad position, what happened to the ad, on which ad network,
 * at which price. Made with its {@link Builder}.
 */
public class UroiEvent {
    private final String adId;
    private final UROIAdEnum.Operate operate;
    private final UROIAdEnum.ADN adn;
    private final boolean adShow;
    private final String platform;
    private final String sdkVersion;
    private final String adSourceType;
    private final UROIAdEnum.UnionType unionType;
    /**
     * The price is kept as text exactly as given; no number format is enforced.
     */
    private final String price;

    /**
     * Copies every value out of the builder instead of keeping a reference to it, which is what
     * keeps a built event from changing.
     */
    private UroiEvent(Builder builder) {
        adId = builder.adId;
        operate = builder.operate;
        adn = builder.adn;
        adShow = builder.adShow;
        platform = builder.platform;
        sdkVersion = builder.sdkVersion;
        adSourceType = builder.adSourceType;
        unionType = builder.unionType;
        price = builder.price;
    }

    @Override
    public String toString() {
        return "UroiEvent{adId=" + adId + ", operate=" + operate + ", adn=" + adn + ", adShow=" + adShow
                + ", platform=" + platform + ", sdkVersion=" + sdkVersion + ", adSourceType=" + adSourceType
                + ", unionType=" + unionType + ", price=" + price + "}";
    }

    /**
     * Each setter stores one value and returns the same builder, so calls chain, as in new
     * Builder().setAdId(id).setOperate(op).build(). Calling the same setter twice keeps only the
     * second value.
     */
    public static class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        private boolean adShow;
        private String platform;
        private String sdkVersion;
        private String adSourceType;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setAdShow(boolean adShow) {
            this.adShow = adShow;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAdSourceType(String adSourceType) {
            this.adSourceType = adSourceType;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public UroiEvent build() {
            return new UroiEvent(this);
        }
    }
}
