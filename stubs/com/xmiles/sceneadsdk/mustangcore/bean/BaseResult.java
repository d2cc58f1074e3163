// Stand-in for com.xmiles.sceneadsdk.mustangcore.bean.BaseResult (the maker's ad SDK, not served): the result of a
// request of the SDK's own ad network.
package com.xmiles.sceneadsdk.mustangcore.bean;

/** Holds what a request gave. */
public class BaseResult<T> {

    public final T data;

    public BaseResult(T data) {
        this.data = data;
    }
}
