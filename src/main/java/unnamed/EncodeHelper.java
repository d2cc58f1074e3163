/*
 * Encodes a string's bytes, taken in the platform's default charset, as one line of Base64 text
 * with no line breaks.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 text of a string's bytes.
 */
public final class EncodeHelper {

    private EncodeHelper() {
    }

    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
