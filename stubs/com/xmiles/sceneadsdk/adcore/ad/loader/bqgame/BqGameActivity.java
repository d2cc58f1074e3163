// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.BqGameActivity (the maker's ad SDK, not served): the
// screen of the BaoQu game center.
package com.xmiles.sceneadsdk.adcore.ad.loader.bqgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game center screen. The game SDK is not packed here and opens nothing, so the screen closes at once.
 */
public class BqGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
