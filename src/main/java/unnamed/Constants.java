package unnamed;

public interface Constants {
    public interface Keys {
        String firstKey = StringDecoder.decodeText("");
        String secondKey = StringDecoder.decodeText("");
        String thirdKey = StringDecoder.decodeText("");
        String fourthKey = StringDecoder.decodeText("");
    }
}
