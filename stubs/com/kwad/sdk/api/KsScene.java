// Stand-in for com.kwad.sdk.api.KsScene (Kuaishou ad SDK, not served): the ad position a load asks for.
package com.kwad.sdk.api;

/** Ad position of a load request. */
public class KsScene {

    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    /** Builds a scene for a position id. */
    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
