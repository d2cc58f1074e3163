/*
 * Symmetric string cipher for a caller-supplied key, IV, transformation and key algorithm. encrypt
 * takes UTF-8 text through the cipher and then to unwrapped Base64. decrypt reverses the path:
 * Base64, then cipher, then UTF-8. Its failures are reported to the scene-ad service instead of
 * being thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher2 {

    /**
     * Created lazily by getInstance on the first call and reused by every later call.
     */
    private static AesCipher2 instance;

    private AesCipher2() {
    }

    public static AesCipher2 getInstance() {
        if (instance == null) {
            instance = new AesCipher2();
        }
        return instance;
    }

    /**
     * Returns "" for null or empty content without touching the cipher, the plaintext on success,
     * and null if any step throws. The transformation must accept an IvParameterSpec, or init
     * throws and the null path is taken.
     */
    public String decrypt(String content, String key, String iv, String transformation, String keyAlgorithm) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // Key bytes use a looked-up charset here, while encrypt uses the platform default. For
            // AES the byte length must be 16, 24 or 32.
            byte[] raw = key.getBytes(StringLookup.decodeText(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, keyAlgorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, StandardCharsets.UTF_8.name());
        } catch (final Exception e) {
            // The service may be absent; then the failure is dropped silently and only the null
            // return signals it.
            IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
            if (service != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringLookup.decodeText(""), e.getMessage());
                    jsonObject.put(StringLookup.decodeText(""), content);
                    service.trackError(jsonObject);
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Unlike decrypt, any cipher or charset exception propagates to the caller. NO_WRAP keeps the
     * Base64 output on one line with no breaks.
     */
    public String encrypt(String content, String key, String iv, String transformation, String keyAlgorithm) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, keyAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
    }
}
