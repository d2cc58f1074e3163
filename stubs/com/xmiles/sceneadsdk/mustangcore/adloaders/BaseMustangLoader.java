// Stand-in for com.xmiles.sceneadsdk.mustangcore.adloaders.BaseMustangLoader (the maker's own ad network in its ad
// SDK, not served): a load answers the loader's listener with a plain placeholder ad; nothing is fetched.
package com.xmiles.sceneadsdk.mustangcore.adloaders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/**
 * The base of the maker's own network's loaders (banner, interstitial, feed): the load gives a placeholder ad; the
 * subclass shows it as a view in the banner container ({@link #renderNativeView}) or as a dialog
 * ({@link #renderNativeInteraction}).
 */
public abstract class BaseMustangLoader extends AdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseMustangLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** Shows the loaded ad. */
    public abstract void doShow(Activity activity);

    /** The kind of ad the loader gives. */
    public abstract AdSourceType getAdSourceType();

    /** Loads the placeholder ad: tells the listener it has loaded, on the main thread. */
    public void loadAfterInit() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Puts the placeholder ad into the banner container of the worker's params. */
    public void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        TextView adView = new TextView(container.getContext());
        adView.setText("AD");
        container.removeAllViews();
        container.addView(adView);
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    /** Shows the placeholder ad in a dialog over the activity; closing the dialog closes the ad. */
    public void renderNativeInteraction(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        TextView adView = new TextView(activity);
        adView.setText("AD");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
