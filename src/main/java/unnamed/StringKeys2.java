/*
 * Holds seven nested groups of string constants, each set from a StringLookup.decodeText call.
 */
package unnamed;

/**
 * Interface fields are implicitly public static final. Each value here comes from a method call,
 * so none is a compile-time constant: callers read the field at run time rather than an inlined
 * copy, and the calls run when their group is first initialized.
 */
public interface StringKeys2 {

    /**
     * Group A holds 25 constants, all decoded together on the first access to any field of this
     * group.
     */
    interface KeysGroupA {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
        String Key03 = StringLookup.decodeText("");
        String Key04 = StringLookup.decodeText("");
        String Key05 = StringLookup.decodeText("");
        String Key06 = StringLookup.decodeText("");
        String Key07 = StringLookup.decodeText("");
        String Key08 = StringLookup.decodeText("");
        String Key09 = StringLookup.decodeText("");
        String Key10 = StringLookup.decodeText("");
        String Key11 = StringLookup.decodeText("");
        String Key12 = StringLookup.decodeText("");
        String Key13 = StringLookup.decodeText("");
        String Key14 = StringLookup.decodeText("");
        String Key15 = StringLookup.decodeText("");
        String Key16 = StringLookup.decodeText("");
        String Key17 = StringLookup.decodeText("");
        String Key18 = StringLookup.decodeText("");
        String Key19 = StringLookup.decodeText("");
        String Key20 = StringLookup.decodeText("");
        String Key21 = StringLookup.decodeText("");
        String Key22 = StringLookup.decodeText("");
        String Key23 = StringLookup.decodeText("");
        String Key24 = StringLookup.decodeText("");
        String Key25 = StringLookup.decodeText("");
    }

    /**
     * Group B holds 22 constants and is initialized separately from the other groups.
     */
    interface KeysGroupB {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
        String Key03 = StringLookup.decodeText("");
        String Key04 = StringLookup.decodeText("");
        String Key05 = StringLookup.decodeText("");
        String Key06 = StringLookup.decodeText("");
        String Key07 = StringLookup.decodeText("");
        String Key08 = StringLookup.decodeText("");
        String Key09 = StringLookup.decodeText("");
        String Key10 = StringLookup.decodeText("");
        String Key11 = StringLookup.decodeText("");
        String Key12 = StringLookup.decodeText("");
        String Key13 = StringLookup.decodeText("");
        String Key14 = StringLookup.decodeText("");
        String Key15 = StringLookup.decodeText("");
        String Key16 = StringLookup.decodeText("");
        String Key17 = StringLookup.decodeText("");
        String Key18 = StringLookup.decodeText("");
        String Key19 = StringLookup.decodeText("");
        String Key20 = StringLookup.decodeText("");
        String Key21 = StringLookup.decodeText("");
        String Key22 = StringLookup.decodeText("");
    }

    /**
     * Group C holds 84 constants. An exception from any decodeText call here fails the group's
     * initialization with ExceptionInInitializerError, and later accesses then fail with
     * NoClassDefFoundError.
     */
    interface KeysGroupC {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
        String Key03 = StringLookup.decodeText("");
        String Key04 = StringLookup.decodeText("");
        String Key05 = StringLookup.decodeText("");
        String Key06 = StringLookup.decodeText("");
        String Key07 = StringLookup.decodeText("");
        String Key08 = StringLookup.decodeText("");
        String Key09 = StringLookup.decodeText("");
        String Key10 = StringLookup.decodeText("");
        String Key11 = StringLookup.decodeText("");
        String Key12 = StringLookup.decodeText("");
        String Key13 = StringLookup.decodeText("");
        String Key14 = StringLookup.decodeText("");
        String Key15 = StringLookup.decodeText("");
        String Key16 = StringLookup.decodeText("");
        String Key17 = StringLookup.decodeText("");
        String Key18 = StringLookup.decodeText("");
        String Key19 = StringLookup.decodeText("");
        String Key20 = StringLookup.decodeText("");
        String Key21 = StringLookup.decodeText("");
        String Key22 = StringLookup.decodeText("");
        String Key23 = StringLookup.decodeText("");
        String Key24 = StringLookup.decodeText("");
        String Key25 = StringLookup.decodeText("");
        String Key26 = StringLookup.decodeText("");
        String Key27 = StringLookup.decodeText("");
        String Key28 = StringLookup.decodeText("");
        String Key29 = StringLookup.decodeText("");
        String Key30 = StringLookup.decodeText("");
        String Key31 = StringLookup.decodeText("");
        String Key32 = StringLookup.decodeText("");
        String Key33 = StringLookup.decodeText("");
        String Key34 = StringLookup.decodeText("");
        String Key35 = StringLookup.decodeText("");
        String Key36 = StringLookup.decodeText("");
        String Key37 = StringLookup.decodeText("");
        String Key38 = StringLookup.decodeText("");
        String Key39 = StringLookup.decodeText("");
        String Key40 = StringLookup.decodeText("");
        String Key41 = StringLookup.decodeText("");
        String Key42 = StringLookup.decodeText("");
        String Key43 = StringLookup.decodeText("");
        String Key44 = StringLookup.decodeText("");
        String Key45 = StringLookup.decodeText("");
        String Key46 = StringLookup.decodeText("");
        String Key47 = StringLookup.decodeText("");
        String Key48 = StringLookup.decodeText("");
        String Key49 = StringLookup.decodeText("");
        String Key50 = StringLookup.decodeText("");
        String Key51 = StringLookup.decodeText("");
        String Key52 = StringLookup.decodeText("");
        String Key53 = StringLookup.decodeText("");
        String Key54 = StringLookup.decodeText("");
        String Key55 = StringLookup.decodeText("");
        String Key56 = StringLookup.decodeText("");
        String Key57 = StringLookup.decodeText("");
        String Key58 = StringLookup.decodeText("");
        String Key59 = StringLookup.decodeText("");
        String Key60 = StringLookup.decodeText("");
        String Key61 = StringLookup.decodeText("");
        String Key62 = StringLookup.decodeText("");
        String Key63 = StringLookup.decodeText("");
        String Key64 = StringLookup.decodeText("");
        String Key65 = StringLookup.decodeText("");
        String Key66 = StringLookup.decodeText("");
        String Key67 = StringLookup.decodeText("");
        String Key68 = StringLookup.decodeText("");
        String Key69 = StringLookup.decodeText("");
        String Key70 = StringLookup.decodeText("");
        String Key71 = StringLookup.decodeText("");
        String Key72 = StringLookup.decodeText("");
        String Key73 = StringLookup.decodeText("");
        String Key74 = StringLookup.decodeText("");
        String Key75 = StringLookup.decodeText("");
        String Key76 = StringLookup.decodeText("");
        String Key77 = StringLookup.decodeText("");
        String Key78 = StringLookup.decodeText("");
        String Key79 = StringLookup.decodeText("");
        String Key80 = StringLookup.decodeText("");
        String Key81 = StringLookup.decodeText("");
        String Key82 = StringLookup.decodeText("");
        String Key83 = StringLookup.decodeText("");
        String Key84 = StringLookup.decodeText("");
    }

    /**
     * Group D holds 5 constants.
     */
    interface KeysGroupD {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
        String Key03 = StringLookup.decodeText("");
        String Key04 = StringLookup.decodeText("");
        String Key05 = StringLookup.decodeText("");
    }

    /**
     * Group E holds 4 constants.
     */
    interface KeysGroupE {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
        String Key03 = StringLookup.decodeText("");
        String Key04 = StringLookup.decodeText("");
    }

    /**
     * Group F holds 2 constants.
     */
    interface KeysGroupF {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
    }

    /**
     * Group G holds 2 constants.
     */
    interface KeysGroupG {
        String Key01 = StringLookup.decodeText("");
        String Key02 = StringLookup.decodeText("");
    }
}
