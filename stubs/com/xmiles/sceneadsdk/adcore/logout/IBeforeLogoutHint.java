// Stand-in for com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint (the maker's ad SDK, not served): the app's step
// run before the logout hint shows.
package com.xmiles.sceneadsdk.adcore.logout;

/**
 * The app's step run before the SDK shows its logout hint.
 */
public interface IBeforeLogoutHint {

    void run();
}
