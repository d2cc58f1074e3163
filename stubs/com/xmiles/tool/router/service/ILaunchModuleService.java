// Stand-in for com.xmiles.tool.router.service.ILaunchModuleService (the maker's tool library, not served): the tool library's launch module.
package com.xmiles.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the tool library's launch module; unnamed.ServiceRouter finds it by its route path.
 */
public interface ILaunchModuleService extends IProvider {
}
