// Stand-in for com.sigmob.windad.Splash.WindSplashAD (Sigmob ad SDK, not served): a splash ad. Nothing is fetched:
// loadAdOnly() answers the listener on the main looper with a placeholder splash (a view showing the word "Ad"), which
// showAd() puts in the container and reports presented; a tap on it reports a click and then the close.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WindSplashAD {
    private final WindSplashADListener listener;
    private boolean ready;

    /**
     * The activity and the request are ignored, so the placement id plays no part here, unlike
     * Sigmob, which loads the ad for it.
     */
    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onSplashAdSuccessLoad();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashAdClicked();
                    listener.onSplashClosed();
                }
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ready = false;
        if (listener != null) {
            listener.onSplashAdSuccessPresent();
        }
    }
}
