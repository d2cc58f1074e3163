// Stand-in for com.xmiles.tool.router.service.IToolConfigService (the maker's tool library, not served): the tool
// library's app configuration.
package com.xmiles.tool.router.service;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the app configuration (product, channel and server addresses); unnamed.ServiceRouter finds it by
 * its route path.
 */
public interface IToolConfigService extends IProvider {

    /** The app's product id. */
    String getPrdId();

    /** Which of the servers (test or release) the app talks to. */
    int getNetMode();

    String getPrimaryHost();

    String getSecondaryHost();

    String getTestBaseUrl();

    String getReleaseBaseUrl();

    String getTestSecureBaseUrl();

    String getReleaseSecureBaseUrl();

    String getProductTag();

    String getProductSubTag();

    String getOaid();

    String getDefaultChannel();

    String getInstallChannel();

    String getExperimentGroup();

    String getSessionTag();

    /** The parameters the app starts the ad SDK with. */
    SceneAdParams getSceneAdParams();

    /** The parameter the user-information request sends. */
    String getUserInfoParam();
}
