/*
 * Groups constants into three nested interfaces: sixteen string keys and three string aliases,
 * each produced by StringLookup.decodeText, and four integer codes numbered 1 to 4.
 */
package unnamed;

/**
 * 常量
 */
public interface Constants2 {

    /**
     * Interface fields are implicitly public static final; these are not compile-time constants,
     * so each decode runs once, when Keys is first initialized on use of one of its fields.
     */
    interface Keys {
        String KEY_01 = StringLookup.decodeText("");
        String KEY_02 = StringLookup.decodeText("");
        String KEY_03 = StringLookup.decodeText("");
        String KEY_04 = StringLookup.decodeText("");
        String KEY_05 = StringLookup.decodeText("");
        String KEY_06 = StringLookup.decodeText("");
        String KEY_07 = StringLookup.decodeText("");
        String KEY_08 = StringLookup.decodeText("");
        String KEY_09 = StringLookup.decodeText("");
        String KEY_10 = StringLookup.decodeText("");
        String KEY_11 = StringLookup.decodeText("");
        String KEY_12 = StringLookup.decodeText("");
        String KEY_13 = StringLookup.decodeText("");
        String KEY_14 = StringLookup.decodeText("");
        String KEY_15 = StringLookup.decodeText("");
        String KEY_16 = StringLookup.decodeText("");
    }

    interface Aliases {

        String ALIAS_1 = StringLookup.decodeText("");
        String ALIAS_2 = StringLookup.decodeText("");
        String ALIAS_3 = StringLookup.decodeText("");
    }

    /**
     * Compile-time int constants are inlined into the code that uses them, so changing a value
     * needs those callers recompiled.
     */
    interface Codes {

        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }


}
