/*
 * A plain record read through getters; status is the one field that can change, which lets the
 * install monitor update the state of the same object as the install goes on.
 */
package unnamed;

/**
 * An app that an ad task has the user download and install, watched by {@link AppInstallMonitor}: its package, name,
 * version, label and install status (-2 not installed, -1 failed, 0 installing, 1 installed).
 */
public class AppInfo {

    private String packageName;
    private String appName;
    private String version;
    private String label;
    private int status;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
