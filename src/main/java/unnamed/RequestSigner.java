/*
 * Attaches an AES-encrypted AK and an HMAC signature to an outgoing JSON request. signRequest
 * obtains the encrypted AK through a lazily filled static cache and the signature from
 * computeSignature, which fetches the SK each time, builds a payload string from request fields
 * and hashes it. Both keys come from the service looked up through ServiceLocator, and the request
 * is modified only when both resulting values are non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求签名工具类
 * 使用 HMAC 算法对请求参数进行签名
 */
public class RequestSigner {

    private static final String akFieldName = StringLookup.decodeText("");
    private static final String signFieldName = StringLookup.decodeText("");
    private static final String macAlgorithm = StringLookup.decodeText("");

    private static final String charsetName = StringLookup.decodeText("");

    /**
     * 缓存加密后的 AK
     */
    private static volatile String cachedAk;

    /**
     * 计算 HMAC 签名
     *
     * @param key     签名密钥
     * @param content 待签名内容
     * @return HEX 编码的签名
     */
    private static String hmacHex(String key, String content) throws Exception {
        // The same charset turns both key and content into bytes; an unknown charset or algorithm
        // throws here, and computeSignature then returns null.
        byte[] keyBytes = key.getBytes(charsetName);
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, macAlgorithm);

        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(signingKey);

        byte[] hmacBytes = mac.doFinal(content.getBytes(charsetName));

        StringBuilder hex = new StringBuilder();
        for (byte b : hmacBytes) {
            // Masking gives 0 to 255 and OR with 0x100 forces three hex digits, so substring(1, 3)
            // yields a zero-padded pair: byte 0x0A becomes 0x10A, "10a", then "0a"; byte -1
            // becomes 0x1FF, "1ff", then "ff".
            String segment = Integer.toHexString(b & 0xFF | 0x100);
            hex.append(segment.substring(1, 3));
        }

        // The result has two uppercase hex characters per MAC byte.
        return hex.toString().toUpperCase();
    }

    /**
     * 对请求参数进行签名处理
     * 会添加 AES 加密后的 AK 和签名字段到请求中
     *
     * @param request 请求参数 JSON
     */
    public static void signRequest(JSONObject request) {

        String ak = getCachedAk();
        String sign = computeSignature(request);

        // If either value is missing the request is left as it was, with neither field added.
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sign)) {
            return;
        }

        try {
            // put overwrites any value already stored under these names.
            request.put(akFieldName, ak);
            request.put(signFieldName, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的加密 AK，首次调用时进行加密
     */
    private static String getCachedAk() {
        // After a successful encryption later calls skip the lock and the service; an empty AK or
        // an encryption failure leaves the cache null, so the next call fetches again.
        if (cachedAk == null) {
            synchronized (RequestSigner.class) {
                String plainAk = fetchAk();
                try {
                    if (!TextUtils.isEmpty(plainAk)) {
                        cachedAk = AESUtils.encrypt(plainAk);
                    } else {
                        cachedAk = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedAk;
    }

    /**
     * 从服务获取明文 AK
     */
    private static String fetchAk() {
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        return adService.getAk();
    }

    /**
     * 构建待签名的内容字符串
     */
    private static String buildSignPayload(JSONObject request) {
        // 优先使用明文 ak，如果没有则解密
        String ak = request.optString(StringLookup.decodeText(""));
        // If decryption throws, ak keeps the still-encrypted text and that text goes into the
        // payload.
        if (TextUtils.isEmpty(ak) && request.has(StringLookup.decodeText(""))) {
            ak = request.optString(StringLookup.decodeText(""));
            try {
                ak = AESUtils.decrypt(ak);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Three label-and-value pairs are appended in a fixed order; the HMAC covers this exact
        // string, so changing the order or a label changes the signature. optLong yields 0 when
        // its field is absent.
        StringBuilder payload = new StringBuilder();
        payload.append(StringLookup.decodeText("")).append(request.optString(StringLookup.decodeText("")));
        payload.append(StringLookup.decodeText("")).append(ak);
        payload.append(StringLookup.decodeText("")).append(request.optLong(StringLookup.decodeText("")));

        return payload.toString();
    }

    /**
     * 计算请求签名
     */
    private static String computeSignature(JSONObject request) {
        // Unlike the AK, the SK is not cached and is read from the service for every signature.
        String sk = fetchSk();
        if (TextUtils.isEmpty(sk)) {
            return null;
        }

        String content = buildSignPayload(request);
        try {
            // Any failure here returns null, which makes signRequest leave the request unsigned.
            return hmacHex(sk, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从服务获取 SK
     */
    private static String fetchSk() {
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        return adService.getSk();
    }
}
