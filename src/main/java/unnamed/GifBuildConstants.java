/*
 * Fixed build values for the gif library: an invalid id of -1, debug off, a release build type,
 * its package name and version.
 */
package unnamed;

/**
 * Build-time constants.
 */
public final class GifBuildConstants {
    public static final int invalidId = -1;
    public static final boolean isDebug = false;
    public static final String emptyString = "";
    public static final String buildType = "release";
    public static final String gifPackageName = "pl.droidsonroids.gif";
    public static final String gifVersion = "1.2.17";
}
