package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig6 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.starbab.page";
  public static final String BUILD_TYPE = "release";
}
