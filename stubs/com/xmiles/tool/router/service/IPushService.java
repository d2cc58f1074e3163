// Stand-in for com.xmiles.tool.router.service.IPushService (the maker's tool library, not served): the tool library's push module.
package com.xmiles.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the tool library's push module; unnamed.ServiceRouter finds it by its route path.
 */
public interface IPushService extends IProvider {
}
