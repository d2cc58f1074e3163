// Stand-in for com.xmiles.sceneadsdk.base.BaseApplicationProxy (the maker's ad SDK, not served): gives the SDK the
// application context.
package com.xmiles.sceneadsdk.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the SDK the running application's context.
 */
public final class BaseApplicationProxy {

    private BaseApplicationProxy() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
