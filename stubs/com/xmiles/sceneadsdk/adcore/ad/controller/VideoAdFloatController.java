// Stand-in for com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController (the maker's ad SDK, not served):
// shows the ad position's tip text while a video ad plays and hides it when the ad ends.
package com.xmiles.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the tip of a playing video ad as a toast, and takes it away again.
 */
public final class VideoAdFloatController {

    private static volatile VideoAdFloatController ins;

    private final Context context;
    private Toast tip;

    private VideoAdFloatController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VideoAdFloatController getIns(Context context) {
        if (ins == null) {
            synchronized (VideoAdFloatController.class) {
                if (ins == null) {
                    ins = new VideoAdFloatController(context);
                }
            }
        }
        return ins;
    }

    /** Shows the tip; an empty tip shows nothing. */
    public void showTip(String text) {
        hideTip();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tip = Toast.makeText(context, text, Toast.LENGTH_LONG);
        tip.show();
    }

    /** Takes the shown tip away. */
    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
