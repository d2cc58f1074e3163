/*
 * Single-method callback that receives the AppInfo of the app whose status changed.
 */
package unnamed;

/**
 * Told by {@link AppInstallMonitor} when the install status of a watched app changed.
 */
public interface AppListener {

    void onStatusChanged(AppInfo info);
}
