package unnamed;

public interface ConfigKeys {
    public interface Keys {
        public static final String KEY_ONE = StringDecoder.decodeText("");
        public static final String KEY_TWO = StringDecoder.decodeText("");
        public static final java.lang.String KEY_THREE = StringDecoder.decodeText("");
    }
}
