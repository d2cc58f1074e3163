/*
 * Encrypts and decrypts whole byte arrays with AES in one call, using PKCS5 padding and a key
 * given as raw bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption and decryption (the server's encrypted responses, the app's cached values).
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // A new Cipher is made on each call, since a Cipher holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes or init throws InvalidKeyException; a wrong key
        // usually fails as BadPaddingException in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Padding rounds the output up to the next whole 16-byte block: 20 bytes become 32, and 16
        // bytes also become 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
