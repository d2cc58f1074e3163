// Stand-in for com.xmiles.sceneadsdk.base.services.IAliLoginService (the maker's ad SDK, not served): the SDK's Alipay sign-in module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's Alipay sign-in module; unnamed.ServiceLocator creates and holds it.
 */
public interface IAliLoginService extends ApplicationHolder {
}
