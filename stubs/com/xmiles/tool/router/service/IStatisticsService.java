// Stand-in for com.xmiles.tool.router.service.IStatisticsService (the maker's tool library, not served): the tool
// library's statistics settings.
package com.xmiles.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the statistics settings; unnamed.ServiceRouter finds it by its route path.
 */
public interface IStatisticsService extends IProvider {

    /** The app's id at the statistics server. */
    String getAppId();

    String getServerUrl();

    String getTestServerUrl();

    /** The signed-in user's id at the statistics server. */
    String getUserId();
}
