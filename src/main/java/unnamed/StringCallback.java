package unnamed;

public interface StringCallback {
    void onMessage(String aesKey);

    void onMessagePair(String header, String payload);
}
