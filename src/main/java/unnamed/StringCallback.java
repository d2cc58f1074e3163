/*
 * Callback that receives either a single message string or a header and payload pair.
 */
package unnamed;

public interface StringCallback {
    void onMessage(String message);

    void onMessagePair(String header, String payload);
}
