// Stand-in for com.xmiles.sceneadsdk.base.services.IJPushService (the maker's ad SDK, not served): the SDK's JPush module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's JPush module; unnamed.ServiceLocator creates and holds it.
 */
public interface IJPushService extends ApplicationHolder {

    /** The screen that shows a pushed message's detail page. */
    Class<?> getDetailActivity();
}
