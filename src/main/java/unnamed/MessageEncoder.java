/*
 * Encrypts a message with a 16-byte key taken from a string and returns the result as Base64 text.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Encodes a log message sent to the ShareSDK log app: AES-128 with the key's first 16 bytes (zero-padded), in Base64.
 */
public final class MessageEncoder {

    private MessageEncoder() {
    }

    public static String encode(String key, String msg) throws GeneralSecurityException {
        // Arrays.copyOf fits the UTF-8 key to exactly 16 bytes: a 20-byte key is cut to its first
        // 16, and a 10-byte key gets 6 zero bytes appended.
        byte[] aesKey = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        byte[] encrypted = CipherUtils.encrypt(msg.getBytes(StandardCharsets.UTF_8), aesKey);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
