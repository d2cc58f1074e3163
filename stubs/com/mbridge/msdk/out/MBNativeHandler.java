// Stand-in for com.mbridge.msdk.out.MBNativeHandler (Mintegral ad SDK, not served): loads self-rendered native ads.
// Nothing is fetched: load() answers the listener on the main looper with one placeholder campaign.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Native ad loader of the placement given in its property map. */
public class MBNativeHandler {

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    /** Property map of a placement and unit, to which the caller adds its options. */
    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(MBridgeConstans.PLACEMENT_ID, placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    List<Campaign> campaigns = new ArrayList<>();
                    campaigns.add(new Campaign());
                    listener.onAdLoaded(campaigns, 0);
                }
            }
        });
    }

    /** Registers the view whose clicks open the campaign; a click is told to the listener. */
    public void registerView(android.view.View view, final Campaign campaign) {
        // Only the click is wired here, and onLoggingImpression is never called, while the SDK
        // reports the impression of a registered view.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            }
        });
    }

    public void unregisterView(android.view.View view, Campaign campaign) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    public void release() {
        listener = null;
    }
}
