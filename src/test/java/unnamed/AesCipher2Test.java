/*
 * Checks the cipher by decrypting its Base64 output with a standard JCE cipher built from the same
 * transformation, key bytes and IV. Any change to the padding, the encoding or how the key and IV
 * become bytes fails the round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AesCipher2 encrypts a text with the given AES transformation, key and IV into Base64; an empty text stays empty. */
@RunWith(RobolectricTestRunner.class)
public class AesCipher2Test {

    @Test
    public void encryptsToBase64ThatTheKeyAndIvDecrypt() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        // The 16 ASCII characters of the key and of the IV give 16 bytes each, which is the
        // AES-128 key size and the CBC block size.
        String encrypted = AesCipher2.getInstance().encrypt("{\"id\":7}", key, iv, "AES/CBC/PKCS5Padding", "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        assertEquals("{\"id\":7}", new String(plain, StandardCharsets.UTF_8));

        // Empty input is checked on its own because it returns "", not the Base64 of a
        // padding-only 16-byte block that a plain cipher would produce.
        assertEquals("", AesCipher2.getInstance().encrypt("", key, iv, "AES/CBC/PKCS5Padding", "AES"));
    }
}
