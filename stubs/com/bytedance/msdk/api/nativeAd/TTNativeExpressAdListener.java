// Stand-in for the GroMore mediation SDK's template native ad listener
// (com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener): the native listener plus the render result.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String msg, int code);
}
