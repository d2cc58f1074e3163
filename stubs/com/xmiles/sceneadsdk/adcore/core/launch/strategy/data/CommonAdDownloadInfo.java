// Stand-in for com.xmiles.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo (the maker's ad SDK, not
// served): an app download that a link asks for.
package com.xmiles.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

/**
 * An app download a link describes (read from its JSON): the app's name, package and address, whether to go to the
 * app market instead, and whether the user is asked first and told of the progress. It goes in intents as an extra.
 */
public class CommonAdDownloadInfo implements Serializable {

    private String appName;
    private String packageName;
    private String downloadUrl;
    private boolean jumpMarket;
    private boolean needNotify;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
