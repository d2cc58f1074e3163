// Stand-in for the GroMore mediation SDK's banner (com.bytedance.msdk.api.banner.TTBannerView): nothing is fetched; a
// load answers the callback on the main looper with a placeholder banner (a view showing the word "Ad"), which calls
// onAdShow once it is on screen.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

public class TTBannerView {
    private final Context context;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private TextView bannerView;
    private int refreshTime;
    private boolean allowShowCloseBtn;

    public TTBannerView(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Only stored here: this placeholder is never reloaded, unlike GroMore's banner, which
     * refreshes at this interval.
     */
    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bannerView = new TextView(context);
                bannerView.setText("Ad");
                bannerView.setGravity(Gravity.CENTER);
                bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * Always 0 in this stub, whereas GroMore gives the id of the ad network that served the
     * banner.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    /**
     * Gives back the mediation unit id, whereas GroMore reports the serving network's own slot id.
     */
    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        bannerView = null;
        listener = null;
    }
}
