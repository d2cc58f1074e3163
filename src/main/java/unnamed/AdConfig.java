/*
 * Holds shared string constants, four at the top level and three in the nested Keys interface,
 * each produced by StringLookup.decodeText when the interface is initialized.
 */
package unnamed;

public interface AdConfig {

    String SLOT_ONE = StringLookup.decodeText("");
    String SLOT_TWO = StringLookup.decodeText("");
    String SLOT_THREE = StringLookup.decodeText("");
    String SLOT_FOUR = StringLookup.decodeText("");


    interface Keys {

        String ENTRY_KEY = StringLookup.decodeText("");
        String ENTRY_VALUE = StringLookup.decodeText("");
        String ENTRY_EXTRA = StringLookup.decodeText("");
    }
}
