// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.style.IInteractionAdRender (the maker's ad SDK, not served): the
// view of an interstitial (interaction) ad, which adds a countdown to a native ad's view.
package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.widget.TextView;

/** Native ad view of an interstitial ad, with a countdown. */
public interface IInteractionAdRender extends INativeAdRender {

    TextView getCountdownTV();

    void renderCountdownTime(int countdown);
}
