// Stand-in for com.xmiles.sceneadsdk.encode.EncodeUtils (the maker's ad SDK, not served): encodes request bodies and
// ids and decodes answers with the SDK's keys.
package com.xmiles.sceneadsdk.encode;

/**
 * The SDK's codec of request bodies, ids and answers. The SDK's keys are not here, and a decoder of this project
 * returns its text as it went in, so each method gives back the text unchanged.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Decodes an answer's body. */
    public static String OooO00o(String text) {
        return text;
    }

    /** Encodes a request's body. */
    public static String OooO0O0(String text) {
        return text;
    }

    /** Encodes an id. */
    public static String OooO0OO(String text) {
        return text;
    }
}
