// Stand-in for com.xmiles.sceneadsdk.base.services.IModuleLSService (the maker's ad SDK, not served): the SDK's lock-screen module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's lock-screen module; unnamed.ServiceLocator creates and holds it.
 */
public interface IModuleLSService extends ApplicationHolder {
}
