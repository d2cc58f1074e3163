/*
 * Holds three string constants, each computed once at class initialization by
 * StringLookup.decodeText.
 */
package unnamed;

public interface ConfigKeys {
    public interface Keys {
        public static final String KEY_ONE = StringLookup.decodeText("");
        public static final String KEY_TWO = StringLookup.decodeText("");
        public static final java.lang.String KEY_THREE = StringLookup.decodeText("");
    }
}
