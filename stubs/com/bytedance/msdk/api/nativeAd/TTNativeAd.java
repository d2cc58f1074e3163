// Stand-in for the GroMore mediation SDK's native ad (com.bytedance.msdk.api.nativeAd.TTNativeAd): a placeholder
// self-rendered ad with the word "Ad" as its title and no images; registering its views reports it shown, and a tap on
// a click view reports a click.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Context context;
    private final String adUnitId;
    private TTNativeAdListener listener;
    private View expressView;

    public TTNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isExpressAd() {
        return false;
    }

    /** 3: a large image. */
    public int getAdImageMode() {
        return 3;
    }

    /** 4: a download ad; 3: a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /**
     * Only a TTNativeExpressAdListener hears of the render, and onRenderFail is never called.
     */
    public void render() {
        if (expressView == null) {
            TextView view = new TextView(context);
            view.setText(getTitle());
            expressView = view;
        }
        if (listener instanceof TTNativeExpressAdListener) {
            ((TTNativeExpressAdListener) listener).onRenderSuccess(expressView, -1, -2);
        }
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * The container and viewBinder are ignored, unlike the SDK, which binds the ad's data to the
     * binder's views; only click listeners are set, and the show is reported at once.
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(onClick);
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        listener = null;
        expressView = null;
    }
}
