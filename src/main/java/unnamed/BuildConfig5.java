/*
 * Build constants for a release library build: debugging off, the library package, an empty
 * flavor, and its version name and code.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig5 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "jp.wasabeef.recyclerview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "2.2.5";
  public static final int VERSION_CODE = 239;
}
