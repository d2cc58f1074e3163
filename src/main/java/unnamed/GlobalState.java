/*
 * Holds process-wide mutable static values that any code can read or overwrite.
 */
package unnamed;

public class GlobalState {
    public static String channel;
    public static int flags;
    public static boolean enabled;
    public static long timestamp;
    public static String label;
    public static int versionCode;
}
