/*
 * Groups four string keys, each produced once at class load by StringLookup.decodeText.
 */
package unnamed;

public interface Constants {
    public interface Keys {
        String firstKey = StringLookup.decodeText("");
        String secondKey = StringLookup.decodeText("");
        String thirdKey = StringLookup.decodeText("");
        String fourthKey = StringLookup.decodeText("");
    }
}
