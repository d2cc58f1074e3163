// Stand-in for com.xmiles.tool.router.service.IOSFunctionService (the maker's tool library, not served): the tool
// library's system-function module, which starts the third-party SDKs.
package com.xmiles.tool.router.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the system-function module; unnamed.ServiceRouter finds it by its route path.
 */
public interface IOSFunctionService extends IProvider {

    boolean isInitialized();

    /** Whether the user permitted the module to start. */
    void setPermitted(boolean permit);

    void registerCallbacks(Application application);

    /** Starts the third-party SDKs with their app ids. */
    void initSdk(Application app, String csjId, String ylhId, String ttId, boolean isDebug, String oaidCert);
}
