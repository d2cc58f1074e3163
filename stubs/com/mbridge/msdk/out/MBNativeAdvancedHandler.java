// Stand-in for com.mbridge.msdk.out.MBNativeAdvancedHandler (Mintegral ad SDK, not served): a template native ad view.
// Nothing is fetched: load() answers the listener on the main looper; the ad view is a placeholder showing a word.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Template native ad that renders into its own view group. */
public class MBNativeAdvancedHandler {

    private final MBridgeIds ids;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;
    private boolean ready;
    private boolean impressed;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        adView = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        adView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setNativeViewSize(int width, int height) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Empty in this stub, as are setPlayMuteState and autoLoopPlay; the SDK applies these options
     * to the ad view.
     */
    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccessed(ids);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    /** Called once the view is on screen: the first call counts the impression. */
    public void onResume() {
        if (!impressed && listener != null) {
            impressed = true;
            listener.onLogImpression(ids);
        }
    }

    public void release() {
        listener = null;
    }
}
