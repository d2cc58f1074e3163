// Stands in for com.xmiles.sceneadsdk.base.services.function.ls.UnLockListener (the maker's lock-screen SDK, not
// served): told when the lock screen is left through the home or recent-apps key.
package com.xmiles.sceneadsdk.base.services.function.ls;

/** Listener of the lock screen's unlock by the home key. */
public interface UnLockListener {

    void onHomePress();
}
