/*
 * Static checks for the device id code. Collection stays restricted until PrivacyAgreementManager
 * reports agreement, and the device id is off exactly when collection is restricted. Network use
 * follows the current connection state.
 */
package unnamed;

/**
 * The privacy state the device id code of {@link DeviceIdProvider4} follows: collection is restricted (and the device
 * id off) until the user has agreed to the privacy policy, and the network is used only when it is connected.
 */
public final class PrivacySettings {

    private PrivacySettings() {
    }

    public static boolean isRestricted() {
        return !PrivacyAgreementManager.getInstance().isPrivacyAgreed();
    }

    public static boolean isNetworkAllowed() {
        // Read fresh on each call from the app context, so the answer changes as connectivity
        // changes.
        return DeviceInfo2.isNetworkConnected(AppContextHolder.getContext());
    }

    public static boolean isDeviceIdDisabled() {
        return isRestricted();
    }
}
