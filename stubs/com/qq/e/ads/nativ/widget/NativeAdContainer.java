// Stand-in for com.qq.e.ads.nativ.widget.NativeAdContainer (GDT / Tencent ad SDK, not served): the frame that a GDT
// native ad's views are put in so that the SDK can watch them.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Frame around a native ad's views. */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
