/*
 * Collects named String constants grouped into nested interfaces; each value is whatever
 * StringLookup.decodeText returns for its argument. Interface fields are implicitly public static
 * final. Each initializer is a method call rather than a literal, so none is a compile-time
 * constant, and callers read the field at run time instead of inlining a value. The decode calls
 * run when the declaring interface is initialized, on the first read of any of its fields. All
 * fields of that one interface are then decoded together in declaration order.
 */
package unnamed;

/**
 * 统一存放字符串常量
 */
public interface ConstantStrings {
    /**
     * These three top-level entries are decoded when ConstantStrings itself is first initialized,
     * and reading a nested group does not trigger that. If decodeText throws during
     * initialization, the read fails with ExceptionInInitializerError, and later reads of that
     * interface fail with NoClassDefFoundError.
     */
    String text1 = StringLookup.decodeText("");
    String text2 = StringLookup.decodeText("");
    String text3 = StringLookup.decodeText("");

    /**
     * Each group pairs a single text1 with a nested interface of further entries. The nested
     * interface is a separate type, so its fields are decoded only when one of them is first read,
     * not when StringGroupA.text1 is.
     */
    interface StringGroupA {
        String text1 = StringLookup.decodeText("");

        interface StringGroupAEntries {
            String text1 = StringLookup.decodeText("");
        }
    }

    interface StringGroupB {
        String text1 = StringLookup.decodeText("");

        /**
         * Same layout as StringGroupA, with three entries here instead of one.
         */
        interface StringGroupBEntries {
            String text1 = StringLookup.decodeText("");
            String text2 = StringLookup.decodeText("");
            String text3 = StringLookup.decodeText("");
        }
    }

    interface StringGroupC {
        String text1 = StringLookup.decodeText("");

        interface StringGroupCDetails {
            String text1 = StringLookup.decodeText("");
            String text2 = StringLookup.decodeText("");
            String text3 = StringLookup.decodeText("");
        }
    }

    /**
     * StringGroupDItems holds eight entries, and reading any one of them decodes all eight at
     * once.
     */
    interface StringGroupD {
        String text1 = StringLookup.decodeText("");

        interface StringGroupDItems {
            String text1 = StringLookup.decodeText("");
            String text2 = StringLookup.decodeText("");
            String text3 = StringLookup.decodeText("");
            String text4 = StringLookup.decodeText("");
            String text5 = StringLookup.decodeText("");
            String text6 = StringLookup.decodeText("");
            String text7 = StringLookup.decodeText("");
            String text8 = StringLookup.decodeText("");
        }
    }

    interface StringGroupE {
        String text1 = StringLookup.decodeText("");

        interface StringGroupEItems {
            String text1 = StringLookup.decodeText("");
        }
    }

    interface StringGroupF {
        String text1 = StringLookup.decodeText("");

        /**
         * StringGroupFLabels is the largest group, with 65 entries, so its first access runs 65
         * decodeText calls in a row before the requested value is available.
         */
        interface StringGroupFLabels {
            String text1 = StringLookup.decodeText("");
            String text2 = StringLookup.decodeText("");
            String text3 = StringLookup.decodeText("");
            String text4 = StringLookup.decodeText("");
            String text5 = StringLookup.decodeText("");
            String text6 = StringLookup.decodeText("");
            String text7 = StringLookup.decodeText("");
            String text8 = StringLookup.decodeText("");
            /**
             * This entry is spelled text09, with a leading zero, while its neighbours text8 and
             * text10 are not, so references must use that exact spelling.
             */
            String text09 = StringLookup.decodeText("");
            String text10 = StringLookup.decodeText("");
            String text11 = StringLookup.decodeText("");
            String text12 = StringLookup.decodeText("");
            String text13 = StringLookup.decodeText("");
            String text14 = StringLookup.decodeText("");
            String text15 = StringLookup.decodeText("");
            String text16 = StringLookup.decodeText("");
            String text17 = StringLookup.decodeText("");
            String text18 = StringLookup.decodeText("");
            String text19 = StringLookup.decodeText("");
            String text20 = StringLookup.decodeText("");
            String text21 = StringLookup.decodeText("");
            String text22 = StringLookup.decodeText("");
            String text23 = StringLookup.decodeText("");
            String text24 = StringLookup.decodeText("");
            String text25 = StringLookup.decodeText("");
            String text26 = StringLookup.decodeText("");
            String text27 = StringLookup.decodeText("");
            String text28 = StringLookup.decodeText("");
            String text29 = StringLookup.decodeText("");
            String text30 = StringLookup.decodeText("");
            String text31 = StringLookup.decodeText("");
            String text32 = StringLookup.decodeText("");
            String text33 = StringLookup.decodeText("");
            String text34 = StringLookup.decodeText("");
            String text35 = StringLookup.decodeText("");
            String text36 = StringLookup.decodeText("");
            String text37 = StringLookup.decodeText("");
            String text38 = StringLookup.decodeText("");
            String text39 = StringLookup.decodeText("");
            String text40 = StringLookup.decodeText("");
            String text41 = StringLookup.decodeText("");
            String text42 = StringLookup.decodeText("");
            String text43 = StringLookup.decodeText("");
            String text44 = StringLookup.decodeText("");
            String text45 = StringLookup.decodeText("");
            String text46 = StringLookup.decodeText("");
            String text47 = StringLookup.decodeText("");
            String text48 = StringLookup.decodeText("");
            String text49 = StringLookup.decodeText("");
            String text50 = StringLookup.decodeText("");
            String text51 = StringLookup.decodeText("");
            String text52 = StringLookup.decodeText("");
            String text53 = StringLookup.decodeText("");
            String text54 = StringLookup.decodeText("");
            String text55 = StringLookup.decodeText("");
            String text56 = StringLookup.decodeText("");
            String text57 = StringLookup.decodeText("");
            String text58 = StringLookup.decodeText("");
            String text59 = StringLookup.decodeText("");
            String text60 = StringLookup.decodeText("");
            String text61 = StringLookup.decodeText("");
            String text62 = StringLookup.decodeText("");
            String text63 = StringLookup.decodeText("");
            String text64 = StringLookup.decodeText("");
            String text65 = StringLookup.decodeText("");
        }
    }

    interface StringGroupG {
        String text1 = StringLookup.decodeText("");

        interface StringGroupGMessages {
            String text1 = StringLookup.decodeText("");
            String text2 = StringLookup.decodeText("");
            String text3 = StringLookup.decodeText("");
            String text4 = StringLookup.decodeText("");
        }
    }

    /**
     * StringGroupH has no nested interface, and its three entries are decoded together on first
     * access.
     */
    interface StringGroupH {
        String text1 = StringLookup.decodeText("");
        String text2 = StringLookup.decodeText("");
        String text3 = StringLookup.decodeText("");
    }
}
