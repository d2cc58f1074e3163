// Stand-in for com.xmiles.sceneadsdk.encode.AESUtils (the maker's ad SDK, not served): AES with the SDK's key.
package com.xmiles.sceneadsdk.encode;

/**
 * AES with the SDK's key. The key is not here, and a decoder of this project returns its text as it went in, so the
 * text passes unchanged.
 */
public final class AESUtils {

    private AESUtils() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
