// Stand-in for com.xmiles.sceneadsdk.base.services.IWeChatService (the maker's ad SDK, not served): the SDK's WeChat module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's WeChat module; unnamed.ServiceLocator creates and holds it.
 */
public interface IWeChatService extends ApplicationHolder {
}
