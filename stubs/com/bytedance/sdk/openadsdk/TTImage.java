// Stand-in for the CSJ ad SDK's ad image (com.bytedance.sdk.openadsdk.TTImage): an image url.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
