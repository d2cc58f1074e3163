// Stand-in for the CSJ ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd): a placeholder view showing the word
// "Ad"; its attach reports it shown, and a tap reports a click and then a skip (the splash is done).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TTSplashAd {
    private final TextView splashView;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    public TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("Ad");
        splashView.setGravity(Gravity.CENTER);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No countdown runs, so onAdTimeOver is never called; only a tap ends the splash,
        // reporting a skip.
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                    listener.onAdSkip();
                }
            }
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * isSupportSplashClickEye and onSplashClickEyeAnimationStart are never called; the finish is
     * heard only through splashClickEyeAnimationFinish().
     */
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
