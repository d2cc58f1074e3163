// Stand-in for com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService (the maker's ad SDK, not served): the SDK's in-app install guide module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's in-app install guide module; unnamed.ServiceLocator creates and holds it.
 */
public interface IModuleInsideGuideService extends ApplicationHolder {
}
