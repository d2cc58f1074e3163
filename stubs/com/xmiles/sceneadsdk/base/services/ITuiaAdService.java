// Stand-in for com.xmiles.sceneadsdk.base.services.ITuiaAdService (the maker's ad SDK, not served): the Tuia ad source module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ApplicationHolder;

/**
 * Service of the Tuia ad source module; unnamed.ServiceLocator creates and holds it.
 */
public interface ITuiaAdService extends ApplicationHolder {

    /** Makes the Tuia "fox" ad source (an AdSource), or null when the module can't. */
    Object generateTuiaFoxAdSource();
}
