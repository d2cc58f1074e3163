/*
 * Fixed build constants for a release, non-debug build of the app package.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_PACKAGE = "com.example.adapp";
  public static final String BUILD_TYPE = "release";
}
