package unnamed;

/**
 * 统一存放字符串常量
 */
public interface ConstantStrings {
    String text1 = StringDecoder.decodeText("");
    String text2 = StringDecoder.decodeText("");
    String text3 = StringDecoder.decodeText("");

    interface StringGroupA {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupAEntries {
            String text1 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupB {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupBEntries {
            String text1 = StringDecoder.decodeText("");
            String text2 = StringDecoder.decodeText("");
            String text3 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupC {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupCDetails {
            String text1 = StringDecoder.decodeText("");
            String text2 = StringDecoder.decodeText("");
            String text3 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupD {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupDItems {
            String text1 = StringDecoder.decodeText("");
            String text2 = StringDecoder.decodeText("");
            String text3 = StringDecoder.decodeText("");
            String text4 = StringDecoder.decodeText("");
            String text5 = StringDecoder.decodeText("");
            String text6 = StringDecoder.decodeText("");
            String text7 = StringDecoder.decodeText("");
            String text8 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupE {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupEItems {
            String text1 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupF {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupFLabels {
            String text1 = StringDecoder.decodeText("");
            String text2 = StringDecoder.decodeText("");
            String text3 = StringDecoder.decodeText("");
            String text4 = StringDecoder.decodeText("");
            String text5 = StringDecoder.decodeText("");
            String text6 = StringDecoder.decodeText("");
            String text7 = StringDecoder.decodeText("");
            String text8 = StringDecoder.decodeText("");
            String text09 = StringDecoder.decodeText("");
            String text10 = StringDecoder.decodeText("");
            String text11 = StringDecoder.decodeText("");
            String text12 = StringDecoder.decodeText("");
            String text13 = StringDecoder.decodeText("");
            String text14 = StringDecoder.decodeText("");
            String text15 = StringDecoder.decodeText("");
            String text16 = StringDecoder.decodeText("");
            String text17 = StringDecoder.decodeText("");
            String text18 = StringDecoder.decodeText("");
            String text19 = StringDecoder.decodeText("");
            String text20 = StringDecoder.decodeText("");
            String text21 = StringDecoder.decodeText("");
            String text22 = StringDecoder.decodeText("");
            String text23 = StringDecoder.decodeText("");
            String text24 = StringDecoder.decodeText("");
            String text25 = StringDecoder.decodeText("");
            String text26 = StringDecoder.decodeText("");
            String text27 = StringDecoder.decodeText("");
            String text28 = StringDecoder.decodeText("");
            String text29 = StringDecoder.decodeText("");
            String text30 = StringDecoder.decodeText("");
            String text31 = StringDecoder.decodeText("");
            String text32 = StringDecoder.decodeText("");
            String text33 = StringDecoder.decodeText("");
            String text34 = StringDecoder.decodeText("");
            String text35 = StringDecoder.decodeText("");
            String text36 = StringDecoder.decodeText("");
            String text37 = StringDecoder.decodeText("");
            String text38 = StringDecoder.decodeText("");
            String text39 = StringDecoder.decodeText("");
            String text40 = StringDecoder.decodeText("");
            String text41 = StringDecoder.decodeText("");
            String text42 = StringDecoder.decodeText("");
            String text43 = StringDecoder.decodeText("");
            String text44 = StringDecoder.decodeText("");
            String text45 = StringDecoder.decodeText("");
            String text46 = StringDecoder.decodeText("");
            String text47 = StringDecoder.decodeText("");
            String text48 = StringDecoder.decodeText("");
            String text49 = StringDecoder.decodeText("");
            String text50 = StringDecoder.decodeText("");
            String text51 = StringDecoder.decodeText("");
            String text52 = StringDecoder.decodeText("");
            String text53 = StringDecoder.decodeText("");
            String text54 = StringDecoder.decodeText("");
            String text55 = StringDecoder.decodeText("");
            String text56 = StringDecoder.decodeText("");
            String text57 = StringDecoder.decodeText("");
            String text58 = StringDecoder.decodeText("");
            String text59 = StringDecoder.decodeText("");
            String text60 = StringDecoder.decodeText("");
            String text61 = StringDecoder.decodeText("");
            String text62 = StringDecoder.decodeText("");
            String text63 = StringDecoder.decodeText("");
            String text64 = StringDecoder.decodeText("");
            String text65 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupG {
        String text1 = StringDecoder.decodeText("");

        interface StringGroupGMessages {
            String text1 = StringDecoder.decodeText("");
            String text2 = StringDecoder.decodeText("");
            String text3 = StringDecoder.decodeText("");
            String text4 = StringDecoder.decodeText("");
        }
    }

    interface StringGroupH {
        String text1 = StringDecoder.decodeText("");
        String text2 = StringDecoder.decodeText("");
        String text3 = StringDecoder.decodeText("");
    }
}
