// Stand-in for com.xmiles.sceneadsdk.adcore.ad.source.AdSource (the maker's ad SDK, not served): one ad network as the
// SDK knows it (its type name, its start-up and whether it is ready).
package com.xmiles.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * One ad network. A subclass names its type and starts the network's SDK in {@link #init}; it calls
 * {@link #initSucceed()} once that is done, after which the source is ready.
 */
public abstract class AdSource {

    private boolean ready;

    /** The network's type name, the key the source is kept under. */
    public abstract String getSourceType();

    /** Starts the network's SDK with the app's keys. */
    public abstract void init(Context context, SceneAdParams params);

    public boolean isReady() {
        return ready;
    }

    /** Marks the source ready. */
    protected void initSucceed() {
        ready = true;
    }

    /** Whether the network may show ads chosen for the user; a source without that choice ignores it. */
    public void personalEnable(boolean enable) {
    }
}
