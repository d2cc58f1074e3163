/*
 * Read-only bean of one preloadable app; its fields have only getters here, so nothing in this
 * class sets them.
 */
package unnamed;

/**
 * An ad plan's app to download ahead of time: the plan's id, the app's package and download address, and the type
 * and source its download events are reported under.
 */
public class AdPlanTask {

    private long id;
    private String packageName;
    private String downloadUrl;
    private String reportType;
    private String reportSource;

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportSource() {
        return reportSource;
    }
}
