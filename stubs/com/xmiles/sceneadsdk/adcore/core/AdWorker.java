// Stand-in for com.xmiles.sceneadsdk.adcore.core.AdWorker (the maker's ad SDK, not served): loads and shows one ad.
// Nothing is fetched: a load answers with a placeholder ad, a plain ad showing the word "Ad".
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRenderFactory;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdInfo;

/**
 * Loads and shows the ad of one position. All callbacks come on the main looper.
 * <p>
 * {@link #load()} answers {@link IAdListener#onAdLoaded()} with a placeholder ad. {@link #show(Activity)} puts the
 * placeholder in the params' container (through the app's own render when the params give a render factory), or
 * over the activity's content when there is no container, and calls {@link IAdListener#onAdShowed()}. The
 * placeholder closes when tapped or, like a splash countdown, after {@link #SHOW_DURATION_MS}; a close removes it
 * and calls {@link IAdListener#onAdClosed()}.
 */
public class AdWorker {

    /** How long a shown placeholder stays before it closes by itself. */
    public static final long SHOW_DURATION_MS = 5000L;

    private static final String PLACEHOLDER_TEXT = "Ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdWorkerParams params;
    private IAdListener adListener;
    private boolean loaded;
    private boolean destroyed;
    private View adView;
    private final Runnable closeTask = this::close;
    private final StringBuilder debugMessage = new StringBuilder();
    private final Map<Integer, Integer> unitRequestNums = new HashMap<>();

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.params = params;
        this.adListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the placeholder ad and answers onAdLoaded. */
    public void load() {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Shows the loaded placeholder ad; an ad not loaded (or destroyed) answers onAdShowFailed. */
    public void show(Activity activity) {
        mainHandler.post(() -> {
            if (destroyed || !loaded || activity == null || activity.isFinishing()) {
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                return;
            }
            removeAdView();
            ViewGroup container = params != null ? params.getBannerContainer() : null;
            INativeAdRenderFactory renderFactory = params != null ? params.getCusStyleRenderFactory() : null;
            if (container != null && renderFactory != null) {
                NativeAd<Object> nativeAd = new NativeAd<>(PLACEHOLDER_TEXT, null, null);
                INativeAdRender render = renderFactory.getNativeAdRender(0, activity, container, nativeAd);
                render.setNativeDate(nativeAd);
                adView = render.getAdContainer();
            } else {
                if (container == null) {
                    container = activity.findViewById(android.R.id.content);
                }
                adView = createPlaceholder(activity);
            }
            adView.setOnClickListener(v -> close());
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mainHandler.postDelayed(closeTask, SHOW_DURATION_MS);
            if (adListener != null) {
                adListener.onAdShowed();
            }
        });
    }

    /** Facts about the ad network and position of the loaded ad; a placeholder ad has none. */
    public AdInfo getAdInfo() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAdView();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    /**
     * The cache modes of the worker (push cache, high-eCPM fill, virtual position cache, high-eCPM pool, virtual
     * position request): this worker loads for its own position only, so none is on.
     */
    public boolean isCacheMode() {
        return false;
    }

    public boolean isPushCacheMode() {
        return false;
    }

    public boolean isFillHighEcpmMode() {
        return false;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    public boolean isVAdPosIdRequestMode() {
        return false;
    }

    /** The lowest eCPM among the ads the worker holds in fill mode; null while it holds none. */
    public Double getLowestEcmp() {
        return null;
    }

    /** Adds a line to the worker's debug message. */
    public void appendDebugMessage(String message) {
        debugMessage.append(message).append('\n');
    }

    /** Counts one ad request of the given priority layer. */
    public void addUnitRequestNum(int priority) {
        Integer count = unitRequestNums.get(priority);
        unitRequestNums.put(priority, count == null ? 1 : count + 1);
    }

    /** The requests of a layer are done: the layer's count is reported to the log and started afresh. */
    public void uploadAdUnitRequestEvent(int priority) {
        Integer count = unitRequestNums.remove(priority);
        Log.i("AdWorker", "ad unit " + priority + " requests: " + (count == null ? 0 : count));
    }

    private static View createPlaceholder(Context context) {
        TextView view = new TextView(context);
        view.setText(PLACEHOLDER_TEXT);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    private void close() {
        if (adView == null) {
            return;
        }
        mainHandler.removeCallbacks(closeTask);
        removeAdView();
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
