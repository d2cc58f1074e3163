// Stand-in for com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData (the maker's ad SDK, not served): an
// ad's downloaded app that waits to be installed.
package com.xmiles.sceneadsdk.adcore.installReminder.data;

/**
 * A downloaded app of an ad: its package, its file, and the ad (source, placement, position, type) it came from.
 */
public class InstallAppData {

    private String adSource;
    private String packageName;
    private String filePath;
    private String adPlacement;
    private String adResourceId;
    private String adType;

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
