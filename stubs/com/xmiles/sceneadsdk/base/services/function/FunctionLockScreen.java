// Stand-in for the lock-screen function of the maker's ad SDK (not served), the type SceneAdSdk.lockScreen() gives.
package com.xmiles.sceneadsdk.base.services.function;

/**
 * The SDK's lock-screen function: whether the SDK shows its own lock screen.
 */
public interface FunctionLockScreen {

    void setEnable(boolean enable);
}
