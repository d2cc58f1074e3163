package unnamed;

public interface ConfigKeys2 {
    String KEY_PRIMARY = StringDecoder.decodeText("");
    String KEY_SECONDARY = StringDecoder.decodeText("");
}
