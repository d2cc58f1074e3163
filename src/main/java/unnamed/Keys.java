/*
 * Holds thirty String constants, each computed by StringLookup.decodeText. They are set when the
 * interface is first initialized, so they are not compile-time constants and are not inlined into
 * callers. Reading any one of them runs all thirty decode calls.
 */
package unnamed;

public interface Keys {
    String KEY_1 = StringLookup.decodeText("AAU=");
    String KEY_2 = StringLookup.decodeText("AAI=");
    String KEY_3 = StringLookup.decodeText("AAM=");
    String KEY_4 = StringLookup.decodeText("AgE=");
    String KEY_5 = StringLookup.decodeText("BQc=");
    String KEY_6 = StringLookup.decodeText("BQA=");
    String KEY_7 = StringLookup.decodeText("BQE=");
    String KEY_8 = StringLookup.decodeText("AAE=");
    String KEY_9 = StringLookup.decodeText("BAY=");
    String KEY_10 = StringLookup.decodeText("AwY=");
    String KEY_11 = StringLookup.decodeText("BAc=");
    String KEY_12 = StringLookup.decodeText("BAE=");
    String KEY_13 = StringLookup.decodeText("BA8=");
    String KEY_14 = StringLookup.decodeText("Bw8=");
    String KEY_15 = StringLookup.decodeText("CQE=");
    String KEY_16 = StringLookup.decodeText("CQ4=");
    String KEY_17 = StringLookup.decodeText("CQ8=");
    String KEY_18 = StringLookup.decodeText("CAY=");
    String KEY_19 = StringLookup.decodeText("CAc=");
    String KEY_20 = StringLookup.decodeText("AAYG");
    String KEY_21 = StringLookup.decodeText("AAYH");
    String KEY_22 = StringLookup.decodeText("AAQB");
    String KEY_23 = StringLookup.decodeText("AAMF");
    String KEY_24 = StringLookup.decodeText("AAMC");
    String KEY_25 = StringLookup.decodeText("AA8P");
    String KEY_26 = StringLookup.decodeText("AwYF");
    String KEY_27 = StringLookup.decodeText("AwQG");
    String KEY_28 = StringLookup.decodeText("AwUC");
    String KEY_29 = StringLookup.decodeText("AwMF");
    String KEY_30 = StringLookup.decodeText("BwIH");
}
