// Stand-in for com.xmiles.sceneadsdk.base.services.function.FunctionWakeup (the maker's ad SDK, not served): the
// SDK's function of waking or opening the app's pages.
package com.xmiles.sceneadsdk.base.services.function;

/**
 * The SDK's wake-up function, as the app gets it from its function hub. The app calls none of its members.
 */
public interface FunctionWakeup {
}
