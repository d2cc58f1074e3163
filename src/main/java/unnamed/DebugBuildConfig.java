/*
 * Fixed release-build constants: debug is off and a debug-tools package is named.
 */
package unnamed;

public final class DebugBuildConfig {
    public static final String DEBUG_PACKAGE = "com.xmiles.debugtools";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
