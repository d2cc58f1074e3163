package unnamed;

public final class BuildInfo2 {
    /**
     * Whether this variant has been built in debug mode.
     */
    public static final boolean DEBUG = false;

    /**
     * The name of the build type used to produce this build.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The current productFlavor name or the empty string.
     */
    public static final String FLAVOR = "";

    /**
     * Version code of the current build.
     */
    public static final int VERSION_CODE = 40;

    /**
     * Version name of the current build.
     */
    public static final String VERSION_NAME = "1.9.5";

    public static final String IMAGE_LOADER_PACKAGE = "com.nostra13.universalimageloader";
}
