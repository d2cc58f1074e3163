/*
 * Converts between byte arrays and hex digits in either letter case, and adds small formatting
 * helpers. decodeHex reads two digits per byte, high nibble first, and rejects odd lengths and
 * non-hex characters. Every encode method ends in encodeHexChars, which writes two characters per
 * byte from the chosen digit table. The remaining helpers build four-digit hex text for a char or
 * an int and test a string's prefix.
 */
package unnamed;

public class HexUtil {

    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F'};

    private static int hexDigitValue(char ch, int index) {
        // Character.digit with radix 16 accepts both cases. A result of -1 means the character is
        // not a hex digit, and the error then names the character and its index.
        int val = Character.digit(ch, 16);
        if (val == -1) {
            throw new RuntimeException(StringLookup.decodeText("") + ch
                    + StringLookup.decodeText("") + index);
        }
        return val;
    }
    public static byte[] decodeHex(char[] str) {
        int i, j, len = str.length;
        byte[] buffer;

        // An odd length is rejected before allocating, because each byte needs exactly two digits.
        if ((len & 0x1) != 0) {
            throw new RuntimeException(StringLookup.decodeText(""));
        }

        buffer = new byte[len >> 1];
        i = 0;
        j = 0;

        while (i < len) {
            // Example: "7f" gives 7 << 4 = 0x70, and OR 0xf makes 0x7f, stored as 127. "ff" gives
            // 0xFF, stored as the byte -1.
            int c0 = hexDigitValue(str[i], i) << 4;
            i++;
            int c1 = hexDigitValue(str[i], i);
            i++;
            buffer[j++] = (byte) ((c0 | c1) & 0xFF);
        }

        return buffer;
    }

    public static char[] encodeHexLower(byte[] buffer) {
        return encodeHex(buffer, true);
    }

    public static char[] encodeHex(byte[] buffer, boolean lower) {
        return encodeHexChars(buffer, lower ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    private static char[] encodeHexChars(byte[] buffer, char[] hexDigits) {
        int len = buffer.length;
        char[] output = new char[len << 1];

        for (int i = 0, j = 0; i < len; i++) {
            // Masking with 0xF0 before >>> removes the sign extension of negative bytes. For byte
            // -1, (0xF0 & -1) >>> 4 = 15 and 0x0F & -1 = 15, so it encodes as two 'f' digits.
            output[j++] = hexDigits[(0xF0 & buffer[i]) >>> 4];
            output[j++] = hexDigits[0x0F & buffer[i]];
        }

        return output;
    }

    public static String encodeHexString(byte[] buffer, boolean lower) {
        return encodeHexStringWith(buffer, lower ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    public static String encodeHexStringLower(byte[] buffer) {
        return encodeHexString(buffer, true);
    }

    private static String encodeHexStringWith(byte[] buffer, char[] hexDigits) {
        return new String(encodeHexChars(buffer, hexDigits));
    }

    public static boolean hasHexPrefix(String string) {
        // When the first prefix matches, the three alternative checks start at offset 1 instead of
        // 0.
        int offset = string.startsWith(StringLookup.decodeText("")) ? 1 : 0;

        return (string.startsWith(StringLookup.decodeText(""), offset)
                || string.startsWith(StringLookup.decodeText(""), offset) || string.startsWith(StringLookup.decodeText(""), offset));
    }

    public static String toUnicodeEscape(char c) {
        // a char is a single UTF-16 unit, so exactly four digits
        return new StringBuilder(6)
                .append(StringLookup.decodeText(""))
                .append(LOWER_HEX_DIGITS[(c >> 12) & 0x0f])
                .append(LOWER_HEX_DIGITS[(c >>  8) & 0x0f])
                .append(LOWER_HEX_DIGITS[(c >>  4) & 0x0f])
                .append(LOWER_HEX_DIGITS[(c      ) & 0x0f])
                .toString();
    }

    /**
     * Integer.toHexString gives lowercase digits with no padding, so a short result is preceded by
     * its first pad characters of the padding text. For example, 0x1f gives "1f" with pad 2.
     * Values needing more than four digits are appended unpadded.
     */
    public static String toPaddedHex4(int value) {
        StringBuilder out = new StringBuilder(6);
        out.append(StringLookup.decodeText(""));
        String s = Integer.toHexString(value);
        int pad = 4 - s.length();
        if (pad > 0) {
            out.append(StringLookup.decodeText(""), 0, pad);
        }
        out.append(s);
        return out.toString();
    }
}
