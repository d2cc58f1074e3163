/*
 * Checks the hex output by turning it back into bytes and decrypting them with the bare "AES"
 * transformation. A key that is not a valid AES length must give null instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AesHexCipher encrypts a text with AES under the key into upper-case hex; a key of a wrong length gives null. */
public class AesHexCipherTest {

    @Test
    public void encryptsToHexThatTheKeyDecrypts() throws Exception {
        String key = "0123456789abcdef";
        String hex = AesHexCipher.encrypt(key, "device-42");
        // "device-42" is 9 bytes, which pads to one 16-byte block, which is 32 hex digits.
        assertEquals(32, hex.length());
        assertEquals(hex.toUpperCase(), hex);

        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of hex digits is parsed in base 16 and cast to a byte, so "FF" becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        assertEquals("device-42", new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));

        // "short" is only 5 bytes, so no AES key can be built from it.
        assertNull(AesHexCipher.encrypt("short", "device-42"));
    }
}
