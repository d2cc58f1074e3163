// Stand-in for com.xmiles.sceneadsdk.adcore.core.IAdListener2 (the maker's ad SDK, not served): an ad listener told why a show failed.
package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * {@link IAdListener} that also receives the reason of a failed show.
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);
}
