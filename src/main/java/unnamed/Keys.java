package unnamed;

public interface Keys {
    String KEY_1 = AdEnv.decode("AAU=");
    String KEY_2 = AdEnv.decode("AAI=");
    String KEY_3 = AdEnv.decode("AAM=");
    String KEY_4 = AdEnv.decode("AgE=");
    String KEY_5 = AdEnv.decode("BQc=");
    String KEY_6 = AdEnv.decode("BQA=");
    String KEY_7 = AdEnv.decode("BQE=");
    String KEY_8 = AdEnv.decode("AAE=");
    String KEY_9 = AdEnv.decode("BAY=");
    String KEY_10 = AdEnv.decode("AwY=");
    String KEY_11 = AdEnv.decode("BAc=");
    String KEY_12 = AdEnv.decode("BAE=");
    String KEY_13 = AdEnv.decode("BA8=");
    String KEY_14 = AdEnv.decode("Bw8=");
    String KEY_15 = AdEnv.decode("CQE=");
    String KEY_16 = AdEnv.decode("CQ4=");
    String KEY_17 = AdEnv.decode("CQ8=");
    String KEY_18 = AdEnv.decode("CAY=");
    String KEY_19 = AdEnv.decode("CAc=");
    String KEY_20 = AdEnv.decode("AAYG");
    String KEY_21 = AdEnv.decode("AAYH");
    String KEY_22 = AdEnv.decode("AAQB");
    String KEY_23 = AdEnv.decode("AAMF");
    String KEY_24 = AdEnv.decode("AAMC");
    String KEY_25 = AdEnv.decode("AA8P");
    String KEY_26 = AdEnv.decode("AwYF");
    String KEY_27 = AdEnv.decode("AwQG");
    String KEY_28 = AdEnv.decode("AwUC");
    String KEY_29 = AdEnv.decode("AwMF");
    String KEY_30 = AdEnv.decode("BwIH");
}
