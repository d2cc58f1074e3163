/*
 * Compile-time build constants for a library in its release configuration, with debugging off and
 * no flavor.
 */
package unnamed;

public final class BuildInfo4 {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_NAME = "razerdp.library";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "2.2.1";

    public static final int VERSION_CODE = 63;
}
