/*
 * Success carries the cached string and the fresh string in that order; failure carries a numeric
 * code and a message.
 */
package unnamed;

/**
 * Answers a device fingerprint request of {@link DfpManager}: the cached value and the fresh one, or a failure.
 */
public interface DfpCallback {

    void onSuccess(String cacheValue, String result);

    void onFailure(int code, String message);
}
