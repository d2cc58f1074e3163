package unnamed;

public interface AdConfig {

    String SLOT_ONE = StringDecoder.decode("");
    String SLOT_TWO = StringDecoder.decode("");
    String SLOT_THREE = StringDecoder.decode("");
    String SLOT_FOUR = StringDecoder.decode("");


    interface Keys {

        String ENTRY_KEY = StringDecoder.decode("");
        String ENTRY_VALUE = StringDecoder.decode("");
        String ENTRY_EXTRA = StringDecoder.decode("");
    }
}
