// Stands in for com.xmiles.sceneadsdk.keeplive.MobAppActiveListener (the maker's keep-alive SDK, not served): says
// whether this start of the app was woken by the Mob keep-alive network. No such network is here, so never.
package com.xmiles.sceneadsdk.keeplive;

/** Whether the app was woken by the Mob keep-alive network. */
public class MobAppActiveListener {

    public static boolean isActiveByMob() {
        return false;
    }
}
