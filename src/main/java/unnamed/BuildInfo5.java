/*
 * Compile-time constants for this build: a debug flag, application id, build type, and version
 * code and name.
 */
package unnamed;

public final class BuildInfo5 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xmiles.tool.network";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 305;
  public static final String VERSION_NAME = "3.0.5";
}
