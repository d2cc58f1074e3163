/*
 * Encrypts a string with AES and returns the ciphertext as uppercase hex, or null when any step
 * throws.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesHexCipher {

    public static String encrypt(String keyStr, String str) {
        try {
            // Key and data bytes use the platform charset; a key that is not 16, 24 or 32 bytes
            // long makes init throw, so the method returns null.
            byte[] key = keyStr.getBytes();
            byte[] data = str.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            // Create encrypter/decrypter class
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Encrypt
            byte[] encrypted = cipher.doFinal(data);
            return toHex(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final String HEXES = "0123456789ABCDEF";

    private static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(data.length * 2);

        for (int i = 0; i < data.length; i++) {
            // The mask after the shift strips sign extension: byte -1 gives (-1>>4)&0x0F = 15 and
            // -1&0x0F = 15, so "FF".
            buffer.append(HEXES.charAt((data[i] >> 4) & 0x0F))
                    .append(HEXES.charAt(data[i] & 0x0F));
        }

        return buffer.toString();
    }
}
