/*
 * Groups string keys and integer flags as interface constants that callers read by qualified name,
 * such as CacheKeys.PrefKeysA.KEY_1. Each string is produced at run time by passing a literal to
 * StringLookup.decodeText, so it is not a compile-time constant; the int flags in ModeFlags are.
 * Each nested interface is its own class and is initialized on the first read of one of its string
 * fields, separately from the outer interface and from its siblings.
 */
package unnamed;

/**
 * Interface fields are implicitly public, static and final, and nested interfaces are implicitly
 * public and static, so no instance is ever needed and no field can be reassigned.
 */
public interface CacheKeys {

    /**
     * Because this initializer calls a method, reading KEY initializes CacheKeys itself; if
     * decodeText throws, that read fails with ExceptionInInitializerError and later reads fail
     * with NoClassDefFoundError.
     */
    String KEY = StringLookup.decodeText(
            "");


    /**
     * Reading any one key here runs every decodeText call of this interface once, in textual
     * order; after that each field keeps the same String reference while the class stays loaded.
     */
    interface PrefKeysA {
        String KEY_1 = StringLookup.decodeText("");
        String KEY_2 = StringLookup.decodeText("");
        String KEY_3 = StringLookup.decodeText("");
        String KEY_4 = StringLookup.decodeText("");
        String KEY_5 = StringLookup.decodeText("");
        String KEY_6 = StringLookup.decodeText("");
        String KEY_7 = StringLookup.decodeText("");
        String KEY_8 = StringLookup.decodeText("");
    }

    /**
     * These names are not linked to the fields of the sibling interfaces: KEY_1 here and
     * PrefKeysA.KEY_1 are separate fields, and callers tell them apart only by the enclosing
     * interface name.
     */
    interface PrefKeysB {
        String KEY_1 = StringLookup.decodeText("");
        String KEY_2 = StringLookup.decodeText("");
        String KEY_3 = StringLookup.decodeText(
                "");
    }

    interface PrefKeysC {
        String KEY_1 = StringLookup.decodeText("");
        String KEY_2 = StringLookup.decodeText("");
        String KEY_3 = StringLookup.decodeText("");
        String KEY_4 = StringLookup.decodeText("");
        String KEY_5 = StringLookup.decodeText("");
    }

    /**
     * Because the values are computed, they cannot serve as case labels in a switch statement or
     * as annotation values, since both require compile-time constants.
     */
    interface PrefKeysD {
        String KEY_1 = StringLookup.decodeText(
                "");
        String KEY_2 = StringLookup.decodeText(
                "");
        String KEY_3 = StringLookup.decodeText(
                "");
        String KEY_4 = StringLookup.decodeText(
                "");
    }

    /**
     * Unlike the string groups, these int fields are constant variables: javac copies their values
     * into each class that reads them, so a changed number takes effect only once the readers are
     * recompiled, and reading them does not initialize ModeFlags.
     */
    interface ModeFlags {
        int FLAG_0 = 0;
        int FLAG_1 = 1;
        int FLAG_2 = 2;
        int FLAG_3 = 3;
        /**
         * FLAG_5 is declared ahead of FLAG_4, but declaration order does not affect the values,
         * which stay the distinct numbers 0 through 5, so each one can be used as a case label in
         * the same switch.
         */
        int FLAG_5 = 5;
        int FLAG_4 = 4;
    }

    /**
     * The numeric suffix in each field name is never passed to decodeText, so renumbering or
     * reordering fields changes only the names, apart from the order in which the calls run during
     * initialization.
     */
    interface PrefKeysE {
        String KEY_1 = StringLookup.decodeText("");
        String KEY_2 = StringLookup.decodeText("");
        String KEY_3 = StringLookup.decodeText("");
        String KEY_4 = StringLookup.decodeText("");
        String KEY_5 = StringLookup.decodeText("");
        String KEY_6 = StringLookup.decodeText(
                "");
        String KEY_7 = StringLookup.decodeText("");
        String KEY_8 = StringLookup.decodeText("");
        String KEY_9 = StringLookup.decodeText("");
        String KEY_10 = StringLookup.decodeText(
                "");
        String KEY_11 = StringLookup.decodeText(
                "");
        String KEY_12 = StringLookup.decodeText(
                "");
        String KEY_13 = StringLookup.decodeText(
                "");
        String KEY_14 = StringLookup.decodeText(
                "");
        String KEY_15 = StringLookup.decodeText("");
        String KEY_16 = StringLookup.decodeText("");
    }

    /**
     * This is the largest group, so the first read of any one of its keys runs all of its
     * decodeText calls at once, and that cost lands on whichever caller touches the group first.
     */
    interface PrefKeysF {
        String KEY_1 = StringLookup.decodeText(
                "");
        String KEY_2 = StringLookup.decodeText(
                "");
        String KEY_3 = StringLookup.decodeText(
                "");
        String KEY_4 = StringLookup.decodeText(
                "");
        String KEY_5 = StringLookup.decodeText("");
        String KEY_6 = StringLookup.decodeText(
                "");
        String KEY_7 = StringLookup.decodeText("");
        String KEY_8 = StringLookup.decodeText(
                "");
        String KEY_9 = StringLookup.decodeText(
                "");
        String KEY_10 = StringLookup.decodeText(
                "");
        String KEY_11 = StringLookup.decodeText(
                "");
        String KEY_12 = StringLookup.decodeText(
                "");
        String KEY_13 = StringLookup.decodeText(
                "");
        String KEY_14 = StringLookup.decodeText(
                "");
        String KEY_15 = StringLookup.decodeText(
                "");
        String KEY_16 = StringLookup.decodeText("");
        String KEY_17 = StringLookup.decodeText(
                "");
        String KEY_18 = StringLookup.decodeText(
                "");
        String KEY_19 = StringLookup.decodeText(
                "");
        String KEY_20 = StringLookup.decodeText(
                "");
        String KEY_21 = StringLookup.decodeText(
                "");
        String KEY_22 = StringLookup.decodeText(
                "");
        String KEY_23 = StringLookup.decodeText("");
        String KEY_24 = StringLookup.decodeText("");
        String KEY_25 = StringLookup.decodeText("");
        String KEY_26 = StringLookup.decodeText("");
        String KEY_27 = StringLookup.decodeText("");
        String KEY_28 = StringLookup.decodeText("");
        String KEY_29 = StringLookup.decodeText("");
        String KEY_30 = StringLookup.decodeText("");
        String KEY_31 = StringLookup.decodeText("");
        String KEY_32 = StringLookup.decodeText("");
        String KEY_33 = StringLookup.decodeText("");
        String KEY_34 = StringLookup.decodeText("");
        String KEY_35 = StringLookup.decodeText("");
        String KEY_36 = StringLookup.decodeText("");
        String KEY_37 = StringLookup.decodeText("");
        String KEY_38 = StringLookup.decodeText("");
        String KEY_39 = StringLookup.decodeText("");
        String KEY_40 = StringLookup.decodeText("");
        String KEY_41 = StringLookup.decodeText("");
        String KEY_42 = StringLookup.decodeText("");
        String KEY_43 = StringLookup.decodeText("");
        String KEY_44 = StringLookup.decodeText("");
        String KEY_45 = StringLookup.decodeText("");
        String KEY_46 = StringLookup.decodeText("");
        String KEY_47 = StringLookup.decodeText("");
        String KEY_48 = StringLookup.decodeText("");
        String KEY_49 = StringLookup.decodeText("");
        String KEY_50 = StringLookup.decodeText("");
        String KEY_51 = StringLookup.decodeText("");
        String KEY_52 = StringLookup.decodeText("");
        String KEY_53 = StringLookup.decodeText("");
        String KEY_54 = StringLookup.decodeText("");
        String KEY_55 = StringLookup.decodeText("");
        String KEY_56 = StringLookup.decodeText("");
        String KEY_57 = StringLookup.decodeText("");
        String KEY_58 = StringLookup.decodeText("");
        String KEY_59 = StringLookup.decodeText("");
        String KEY_60 = StringLookup.decodeText("");
        String KEY_61 = StringLookup.decodeText("");
        String KEY_62 = StringLookup.decodeText("");
        String KEY_63 = StringLookup.decodeText("");
        String KEY_64 = StringLookup.decodeText("");
        String KEY_65 = StringLookup.decodeText("");
        String KEY_66 = StringLookup.decodeText("");
        String KEY_67 = StringLookup.decodeText("");
        String KEY_68 = StringLookup.decodeText("");
        String KEY_69 = StringLookup.decodeText("");
        String KEY_70 = StringLookup.decodeText("");
        String KEY_71 = StringLookup.decodeText("");
        String KEY_72 = StringLookup.decodeText("");
        String KEY_73 = StringLookup.decodeText("");
        String KEY_74 = StringLookup.decodeText("");
        String KEY_75 = StringLookup.decodeText("");
    }

    /**
     * The fields are final, so each one keeps the value that decodeText returned during
     * initialization; a later change in what decodeText returns does not reach keys that are
     * already initialized.
     */
    interface PrefKeysG {
        String KEY_1 = StringLookup.decodeText(
                "");
        String KEY_2 = StringLookup.decodeText(
                "");
        String KEY_3 = StringLookup.decodeText(
                "");
        String KEY_4 = StringLookup.decodeText(
                "");
        String KEY_5 = StringLookup.decodeText(
                "");
        String KEY_6 = StringLookup.decodeText(
                "");
        String KEY_7 = StringLookup.decodeText(
                "");
        String KEY_8 = StringLookup.decodeText(
                "");
        String KEY_9 = StringLookup.decodeText(
                "");
        String KEY_10 = StringLookup.decodeText(
                "");
        String KEY_11 = StringLookup.decodeText(
                "");
        String KEY_12 = StringLookup.decodeText(
                "");
        String KEY_13 = StringLookup.decodeText(
                "");
        String KEY_14 = StringLookup.decodeText(
                "");
        String KEY_15 = StringLookup.decodeText("");
        String KEY_16 = StringLookup.decodeText(
                "");
        String KEY_17 = StringLookup.decodeText("");
    }

    /**
     * An exception thrown by decodeText while this group initializes marks only this interface as
     * failed; the sibling groups still initialize on their own.
     */
    interface PrefKeysH {
        String KEY_1 = StringLookup.decodeText("");
        String KEY_2 = StringLookup.decodeText("");
        String KEY_3 = StringLookup.decodeText("");
        String KEY_4 = StringLookup.decodeText("");
        String KEY_5 = StringLookup.decodeText(
                "");
        String KEY_6 = StringLookup.decodeText(
                "");
        String KEY_7 = StringLookup.decodeText(
                "");
        String KEY_8 = StringLookup.decodeText(
                "");
        String KEY_9 = StringLookup.decodeText("");
        String KEY_10 = StringLookup.decodeText(
                "");
        String KEY_11 = StringLookup.decodeText(
                "");
        String KEY_12 = StringLookup.decodeText(
                "");
        String KEY_13 = StringLookup.decodeText(
                "");
        String KEY_14 = StringLookup.decodeText("");
        String KEY_15 = StringLookup.decodeText("");
        String KEY_16 = StringLookup.decodeText(
                "");
        String KEY_17 = StringLookup.decodeText(
                "");
        String KEY_18 = StringLookup.decodeText(
                "");
        String KEY_19 = StringLookup.decodeText(
                "");
        String KEY_20 = StringLookup.decodeText("");
        String KEY_21 = StringLookup.decodeText(
                "");
        String KEY_22 = StringLookup.decodeText(
                "");
        String KEY_23 = StringLookup.decodeText(
                "");
        String KEY_24 = StringLookup.decodeText("");
        String KEY_25 = StringLookup.decodeText("");
        String KEY_26 = StringLookup.decodeText("");
        String KEY_27 = StringLookup.decodeText("");
    }
}
