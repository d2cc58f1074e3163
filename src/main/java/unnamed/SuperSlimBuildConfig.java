/*
 * Fixed build constants for a release build of a library package, with debugging off, version name
 * 0.4 and version code 1.
 */
package unnamed;

public final class SuperSlimBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.tonicartos.superslim";
  public static final String BUILD_TYPE = "release";
  public static final String EMPTY = "";
  public static final String VERSION_NAME = "0.4";
  public static final int VERSION_CODE = 1;
}
