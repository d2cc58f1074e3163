package unnamed;

public interface CacheKeys {

    String KEY = StringDecoder.decodeText(
            "");


    interface PrefKeysA {
        String KEY_1 = StringDecoder.decodeText("");
        String KEY_2 = StringDecoder.decodeText("");
        String KEY_3 = StringDecoder.decodeText("");
        String KEY_4 = StringDecoder.decodeText("");
        String KEY_5 = StringDecoder.decodeText("");
        String KEY_6 = StringDecoder.decodeText("");
        String KEY_7 = StringDecoder.decodeText("");
        String KEY_8 = StringDecoder.decodeText("");
    }

    interface PrefKeysB {
        String KEY_1 = StringDecoder.decodeText("");
        String KEY_2 = StringDecoder.decodeText("");
        String KEY_3 = StringDecoder.decodeText(
                "");
    }

    interface PrefKeysC {
        String KEY_1 = StringDecoder.decodeText("");
        String KEY_2 = StringDecoder.decodeText("");
        String KEY_3 = StringDecoder.decodeText("");
        String KEY_4 = StringDecoder.decodeText("");
        String KEY_5 = StringDecoder.decodeText("");
    }

    interface PrefKeysD {
        String KEY_1 = StringDecoder.decodeText(
                "");
        String KEY_2 = StringDecoder.decodeText(
                "");
        String KEY_3 = StringDecoder.decodeText(
                "");
        String KEY_4 = StringDecoder.decodeText(
                "");
    }

    interface ModeFlags {
        int FLAG_0 = 0;
        int FLAG_1 = 1;
        int FLAG_2 = 2;
        int FLAG_3 = 3;
        int FLAG_5 = 5;
        int FLAG_4 = 4;
    }

    interface PrefKeysE {
        String KEY_1 = StringDecoder.decodeText("");
        String KEY_2 = StringDecoder.decodeText("");
        String KEY_3 = StringDecoder.decodeText("");
        String KEY_4 = StringDecoder.decodeText("");
        String KEY_5 = StringDecoder.decodeText("");
        String KEY_6 = StringDecoder.decodeText(
                "");
        String KEY_7 = StringDecoder.decodeText("");
        String KEY_8 = StringDecoder.decodeText("");
        String KEY_9 = StringDecoder.decodeText("");
        String KEY_10 = StringDecoder.decodeText(
                "");
        String KEY_11 = StringDecoder.decodeText(
                "");
        String KEY_12 = StringDecoder.decodeText(
                "");
        String KEY_13 = StringDecoder.decodeText(
                "");
        String KEY_14 = StringDecoder.decodeText(
                "");
        String KEY_15 = StringDecoder.decodeText("");
        String KEY_16 = StringDecoder.decodeText("");
    }

    interface PrefKeysF {
        String KEY_1 = StringDecoder.decodeText(
                "");
        String KEY_2 = StringDecoder.decodeText(
                "");
        String KEY_3 = StringDecoder.decodeText(
                "");
        String KEY_4 = StringDecoder.decodeText(
                "");
        String KEY_5 = StringDecoder.decodeText("");
        String KEY_6 = StringDecoder.decodeText(
                "");
        String KEY_7 = StringDecoder.decodeText("");
        String KEY_8 = StringDecoder.decodeText(
                "");
        String KEY_9 = StringDecoder.decodeText(
                "");
        String KEY_10 = StringDecoder.decodeText(
                "");
        String KEY_11 = StringDecoder.decodeText(
                "");
        String KEY_12 = StringDecoder.decodeText(
                "");
        String KEY_13 = StringDecoder.decodeText(
                "");
        String KEY_14 = StringDecoder.decodeText(
                "");
        String KEY_15 = StringDecoder.decodeText(
                "");
        String KEY_16 = StringDecoder.decodeText("");
        String KEY_17 = StringDecoder.decodeText(
                "");
        String KEY_18 = StringDecoder.decodeText(
                "");
        String KEY_19 = StringDecoder.decodeText(
                "");
        String KEY_20 = StringDecoder.decodeText(
                "");
        String KEY_21 = StringDecoder.decodeText(
                "");
        String KEY_22 = StringDecoder.decodeText(
                "");
        String KEY_23 = StringDecoder.decodeText("");
        String KEY_24 = StringDecoder.decodeText("");
        String KEY_25 = StringDecoder.decodeText("");
        String KEY_26 = StringDecoder.decodeText("");
        String KEY_27 = StringDecoder.decodeText("");
        String KEY_28 = StringDecoder.decodeText("");
        String KEY_29 = StringDecoder.decodeText("");
        String KEY_30 = StringDecoder.decodeText("");
        String KEY_31 = StringDecoder.decodeText("");
        String KEY_32 = StringDecoder.decodeText("");
        String KEY_33 = StringDecoder.decodeText("");
        String KEY_34 = StringDecoder.decodeText("");
        String KEY_35 = StringDecoder.decodeText("");
        String KEY_36 = StringDecoder.decodeText("");
        String KEY_37 = StringDecoder.decodeText("");
        String KEY_38 = StringDecoder.decodeText("");
        String KEY_39 = StringDecoder.decodeText("");
        String KEY_40 = StringDecoder.decodeText("");
        String KEY_41 = StringDecoder.decodeText("");
        String KEY_42 = StringDecoder.decodeText("");
        String KEY_43 = StringDecoder.decodeText("");
        String KEY_44 = StringDecoder.decodeText("");
        String KEY_45 = StringDecoder.decodeText("");
        String KEY_46 = StringDecoder.decodeText("");
        String KEY_47 = StringDecoder.decodeText("");
        String KEY_48 = StringDecoder.decodeText("");
        String KEY_49 = StringDecoder.decodeText("");
        String KEY_50 = StringDecoder.decodeText("");
        String KEY_51 = StringDecoder.decodeText("");
        String KEY_52 = StringDecoder.decodeText("");
        String KEY_53 = StringDecoder.decodeText("");
        String KEY_54 = StringDecoder.decodeText("");
        String KEY_55 = StringDecoder.decodeText("");
        String KEY_56 = StringDecoder.decodeText("");
        String KEY_57 = StringDecoder.decodeText("");
        String KEY_58 = StringDecoder.decodeText("");
        String KEY_59 = StringDecoder.decodeText("");
        String KEY_60 = StringDecoder.decodeText("");
        String KEY_61 = StringDecoder.decodeText("");
        String KEY_62 = StringDecoder.decodeText("");
        String KEY_63 = StringDecoder.decodeText("");
        String KEY_64 = StringDecoder.decodeText("");
        String KEY_65 = StringDecoder.decodeText("");
        String KEY_66 = StringDecoder.decodeText("");
        String KEY_67 = StringDecoder.decodeText("");
        String KEY_68 = StringDecoder.decodeText("");
        String KEY_69 = StringDecoder.decodeText("");
        String KEY_70 = StringDecoder.decodeText("");
        String KEY_71 = StringDecoder.decodeText("");
        String KEY_72 = StringDecoder.decodeText("");
        String KEY_73 = StringDecoder.decodeText("");
        String KEY_74 = StringDecoder.decodeText("");
        String KEY_75 = StringDecoder.decodeText("");
    }

    interface PrefKeysG {
        String KEY_1 = StringDecoder.decodeText(
                "");
        String KEY_2 = StringDecoder.decodeText(
                "");
        String KEY_3 = StringDecoder.decodeText(
                "");
        String KEY_4 = StringDecoder.decodeText(
                "");
        String KEY_5 = StringDecoder.decodeText(
                "");
        String KEY_6 = StringDecoder.decodeText(
                "");
        String KEY_7 = StringDecoder.decodeText(
                "");
        String KEY_8 = StringDecoder.decodeText(
                "");
        String KEY_9 = StringDecoder.decodeText(
                "");
        String KEY_10 = StringDecoder.decodeText(
                "");
        String KEY_11 = StringDecoder.decodeText(
                "");
        String KEY_12 = StringDecoder.decodeText(
                "");
        String KEY_13 = StringDecoder.decodeText(
                "");
        String KEY_14 = StringDecoder.decodeText(
                "");
        String KEY_15 = StringDecoder.decodeText("");
        String KEY_16 = StringDecoder.decodeText(
                "");
        String KEY_17 = StringDecoder.decodeText("");
    }

    interface PrefKeysH {
        String KEY_1 = StringDecoder.decodeText("");
        String KEY_2 = StringDecoder.decodeText("");
        String KEY_3 = StringDecoder.decodeText("");
        String KEY_4 = StringDecoder.decodeText("");
        String KEY_5 = StringDecoder.decodeText(
                "");
        String KEY_6 = StringDecoder.decodeText(
                "");
        String KEY_7 = StringDecoder.decodeText(
                "");
        String KEY_8 = StringDecoder.decodeText(
                "");
        String KEY_9 = StringDecoder.decodeText("");
        String KEY_10 = StringDecoder.decodeText(
                "");
        String KEY_11 = StringDecoder.decodeText(
                "");
        String KEY_12 = StringDecoder.decodeText(
                "");
        String KEY_13 = StringDecoder.decodeText(
                "");
        String KEY_14 = StringDecoder.decodeText("");
        String KEY_15 = StringDecoder.decodeText("");
        String KEY_16 = StringDecoder.decodeText(
                "");
        String KEY_17 = StringDecoder.decodeText(
                "");
        String KEY_18 = StringDecoder.decodeText(
                "");
        String KEY_19 = StringDecoder.decodeText(
                "");
        String KEY_20 = StringDecoder.decodeText("");
        String KEY_21 = StringDecoder.decodeText(
                "");
        String KEY_22 = StringDecoder.decodeText(
                "");
        String KEY_23 = StringDecoder.decodeText(
                "");
        String KEY_24 = StringDecoder.decodeText("");
        String KEY_25 = StringDecoder.decodeText("");
        String KEY_26 = StringDecoder.decodeText("");
        String KEY_27 = StringDecoder.decodeText("");
    }
}
