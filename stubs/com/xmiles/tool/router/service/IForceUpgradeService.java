// Stand-in for com.xmiles.tool.router.service.IForceUpgradeService (the maker's tool library, not served): the tool
// library's forced-upgrade check.
package com.xmiles.tool.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.ActivityFilter;

/**
 * Router service of the forced-upgrade check; unnamed.ServiceRouter finds it by its route path.
 */
public interface IForceUpgradeService extends IProvider {

    /** Checks for a forced upgrade and offers it on the activities that the filter accepts. */
    void checkUpgrade(Context context, ActivityFilter filter);

    void release();
}
