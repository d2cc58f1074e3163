/*
 * Release build constants: debugging off, no flavor, version code 1 and version name 1.0.
 */
package unnamed;

public final class BuildInfo6 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zcy.rotateimageview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
