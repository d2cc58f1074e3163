/*
 * Lazily created single instance that encrypts and decrypts strings with a symmetric block cipher,
 * using the bytes of caller-supplied strings as the key and the IV. encryptBase64 outputs NO_WRAP
 * Base64 and encryptHex outputs lowercase hex, while decrypt accepts only the Base64 form. encrypt
 * passes its content to encryptBase64 with a key and IV taken from StringLookup. Transformation,
 * key-algorithm and charset names all come from StringLookup.decodeText.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static AesCipher instance;

    private AesCipher() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * holds no fields beyond it.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * 解密
     *
     * @param content : 密文
     * @param charset : 字符编码
     * @return String          明文
     */
    public String decrypt(String content, String charset, String seed, String IV) throws Exception {
        // Every failure, such as a key or IV of the wrong length, malformed Base64 or bad padding,
        // is caught and returned as null instead of thrown, so callers must check for null.
        try {
            byte[] raw = seed.getBytes(StringLookup.decodeText(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringLookup.decodeText(""));
            Cipher cipher = Cipher.getInstance(StringLookup.decodeText(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            // NO_WRAP matches the line-break-free output that encryptBase64 produces.
            byte[] encrypted1 = Base64.decode(content, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, charset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加密
     *
     * @param content 明文
     * @param charset 字符编码
     * @return String        密文
     */
    public String encrypt(String content, String charset) throws Exception {
        return encryptBase64(content, charset, StringLookup.decodeText(""), StringLookup.decodeText(""));
    }

    public String encryptBase64(String content, String charset, String seed, String IV) throws Exception {
        Cipher cipher = Cipher.getInstance(StringLookup.decodeText(""));
        byte[] raw = seed.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringLookup.decodeText(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted1 = cipher.doFinal(content.getBytes(charset));
        String result = new String(Base64.encode(encrypted1, Base64.NO_WRAP), charset).trim();
        return result;
    }

    public String encryptHex(String content, String charset, String seed, String IV) throws Exception {
        Cipher cipher = Cipher.getInstance(StringLookup.decodeText(""));
        byte[] raw = seed.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringLookup.decodeText(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted1 = cipher.doFinal(content.getBytes(charset));
        // Each ciphertext byte becomes two hex characters, so one 16-byte block yields 32
        // characters.
        String result = HexUtil.encodeHexStringLower(encrypted1);

        return result;
    }
}
