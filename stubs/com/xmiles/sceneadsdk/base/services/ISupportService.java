// Stand-in for com.xmiles.sceneadsdk.base.services.ISupportService (the maker's ad SDK, not served): the SDK's support pages (wheel, sign-in, withdraw).
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's support pages (wheel, sign-in, withdraw); unnamed.ServiceLocator creates and holds it.
 */
public interface ISupportService extends ApplicationHolder {
}
