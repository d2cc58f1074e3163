/*
 * Fixed download-library constants: package name, build type, debug flag, version name and -1 as
 * the invalid id.
 */
package unnamed;

public final class DownloadConstants {

    /** 包名 */
    public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";

    /** 构造类型 */
    public static final String BUILD_TYPE = "release";

    /** debug */
    public static final boolean DEBUG_ENABLED = false;

    public static final String EMPTY = "";

    /** 版本号 */
    public static final String VERSION_NAME = "1.0";

    /**
     * Holds the same value as PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME ="com.liulishuo.filedownloader";

    /** -1 */
    public static final int INVALID_ID = -1;
}
