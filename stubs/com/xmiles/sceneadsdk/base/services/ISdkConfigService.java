// Stand-in for com.xmiles.sceneadsdk.base.services.ISdkConfigService (the maker's ad SDK, not served): the SDK's remote
// configuration.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's remote configuration; unnamed.ServiceLocator creates and holds it.
 */
public interface ISdkConfigService extends ApplicationHolder {

    /** The user's city as the configuration server located it. */
    String getCity();
}
