// Stand-in for com.xmiles.sceneadsdk.base.services.IInnerBuyService (the maker's ad SDK, not served): the SDK's in-app purchase module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's in-app purchase module; unnamed.ServiceLocator creates and holds it.
 */
public interface IInnerBuyService extends ApplicationHolder {
}
