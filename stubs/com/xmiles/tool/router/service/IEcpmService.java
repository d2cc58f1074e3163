// Stand-in for com.xmiles.tool.router.service.IEcpmService (the maker's tool library, not served): the tool library's eCPM reporting.
package com.xmiles.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the tool library's eCPM reporting; unnamed.ServiceRouter finds it by its route path.
 */
public interface IEcpmService extends IProvider {
}
