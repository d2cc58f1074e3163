// Stand-in for com.xmiles.sceneadsdk.base.services.function.FunctionUm (the maker's ad SDK, not served): the SDK's
// Umeng statistics function.
package com.xmiles.sceneadsdk.base.services.function;

/**
 * The SDK's Umeng statistics function, as the app gets it from its function hub. The app calls none of its members.
 */
public interface FunctionUm {
}
