/*
 * Holds fixed build values: a release, non-debug build, version name 1.0 and version code 1, with
 * an empty flavor.
 */
package unnamed;

/**
 * 常量类
 */
public final class AppConstants2 {
    public final static String LIBRARY_PACKAGE = "net.lucode.hackware.magicindicator";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;
}
