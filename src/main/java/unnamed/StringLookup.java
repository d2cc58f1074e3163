package unnamed;

/**
 * Decodes obfuscated strings with a fixed key.
 */
public final class StringLookup {

    /**
     * The text cipher
     */
    private static final StringCipher cipher = new StringCipher();

    /**
     * Retrieves the decoded text
     */
    public static String decodeText(String source) {
        return cipher.decode(source, "1662991976");
    }

    /**
     * Retrieves the text decoded by the alternative method
     */
    public static String decodeTextAlt(String source) {
        return cipher.decodeAlt(source, "1662991976");
    }

    /**
     * If the text can be decoded
     */
    public static boolean isValidText(String source) {
        return cipher.isValid(source, "1662991976");
    }

}
