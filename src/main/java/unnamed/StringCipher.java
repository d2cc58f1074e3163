/*
 * Package-private helper reached through StringLookup. All three methods ignore the key, and
 * isValid is false only for a null source.
 */
package unnamed;

/**
 * The text cipher behind {@link StringLookup}. The literals it is handed are left as they are:
 * the text comes back as it went in.
 */
final class StringCipher {

    String decode(String source, String key) {
        return source;
    }

    String decodeAlt(String source, String key) {
        return source;
    }

    boolean isValid(String source, String key) {
        return source != null;
    }
}
