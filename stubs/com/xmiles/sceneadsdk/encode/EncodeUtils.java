// Stand-in for com.xmiles.sceneadsdk.encode.EncodeUtils (the maker's ad SDK, not served): encodes request bodies and
// ids and decodes answers with the SDK's keys.
package com.xmiles.sceneadsdk.encode;

import org.json.JSONObject;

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

    /** Encodes a url into the name of the file it is saved to. */
    public static String encode(String text) {
        return text;
    }

    /** Encrypts a request's signed data. */
    public static String OooO0Oo(JSONObject data) {
        return data.toString();
    }

    /** Encodes a request's signed data without encryption. */
    public static String OooO0o0(JSONObject data) {
        return data.toString();
    }
}
