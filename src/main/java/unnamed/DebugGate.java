/*
 * Holds a process-wide static debug switch, and reports test mode only while it is on and the
 * chosen host contains a looked-up marker string.
 */
package unnamed;

public class DebugGate {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugGate.enabled = enabled;
    }

    // Checks the override host if set, otherwise the configured host for the current net mode.
    public static boolean isTestMode() {
        if (enabled) {
            String host = NetworkInfo2.getHostOverride();
            // The override is assumed non-null; an empty string means no override is set.
            if (!host.isEmpty()) {
                return host.contains(StringLookup.decodeText(""));
            }
            return (ServiceRouter.getInstance().getToolConfigService().getNetMode() == 0 ? ServiceRouter.getInstance().getToolConfigService().getPrimaryHost() : ServiceRouter.getInstance().getToolConfigService().getSecondaryHost()).contains(StringLookup.decodeText(""));
        }
        return false;
    }
}
