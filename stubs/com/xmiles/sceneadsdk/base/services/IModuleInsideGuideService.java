// Stand-in for com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService (the maker's ad SDK, not served): the SDK's in-app install guide module.
package com.xmiles.sceneadsdk.base.services;

import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's in-app install guide module; unnamed.ServiceLocator creates and holds it.
 */
public interface IModuleInsideGuideService extends ApplicationHolder {

    /** The app the guide offers now, or null. */
    InsideGuideDetail check();

    /** Downloads the offered app's apk. */
    void download();

    void setDownloadListener(InsideGuideDownloadListener listener);

    /** Records that the user came to the app through the guide. */
    void guideAttribution(InsideGuideDetail detail);

    /** Installs the downloaded apk of the package. */
    void install(String pkgName);

    /** All the apps the guide offers. */
    List<InsideGuideDetail> guideList();
}
