// Stand-in for com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail (the maker's ad SDK, not
// served): one app that the SDK's in-app install guide offers.
package com.xmiles.sceneadsdk.base.services.function.insideguide;

/**
 * An app offered by the install guide: where its apk comes from and lies, and whether it is downloaded and installed.
 */
public interface InsideGuideDetail {

    String getUrl();

    String getAppName();

    String getBannerUrl();

    String getLocalPath();

    String getPackageName();

    boolean isDownloadFinish();

    boolean isInstall();
}
