/*
 * Compile-time build constants; being final primitives and strings, they are inlined into the code
 * that reads them.
 */
package unnamed;

public final class RouterConfig {

    public static final String ROUTER_PACKAGE = "com.xmiles.tool.router";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_MODE = false;

    public static final int VERSION_CODE = 305;

    public static final String VERSION_NAME = "3.0.5";
}
