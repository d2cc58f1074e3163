/*
 * Drives the home screen's interstitial ad and tracks the wallpaper result. maybeLoadAd checks
 * three feature switches and a three-value config, then loadAd builds one AdWorker and reuses it.
 * The listener shows the ad only while the presenter is not paused, and it saves the show time to
 * preferences. pause and resume set that flag, and destroy frees the worker.
 */
package com.lorvaria.cleaner.module.home.index.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.ActivityChecker;
import unnamed.EventTracker2;
import unnamed.AppInfoUtils;
import unnamed.IPresenter;
import unnamed.WallpaperSetter;
import unnamed.StringLookup;

public class HomePresenter implements IPresenter {


    /**
     * onActivityResult reacts only to results that come back with this request code.
     */
    public static final int requestCode = 1001;

    private Activity activity;

    private boolean paused;

    private AdWorker adWorker;

    private long lastShowTime;

    public HomePresenter(Activity activity) {
        this.activity = activity;

        // A stored time of 0 makes the first interval check pass as soon as the launch delay has
        // elapsed.
        lastShowTime = AppInfoUtils.getLong(activity, StringLookup.decodeText(""), 0L);
    }

    /**
     * Returns true if any one of the three switches is off, and that blocks loading.
     */
    private boolean isAdUnavailable() {
        return !ActivityChecker.isAdEnabled()
                || !ActivityChecker.isHomeAdEnabled()
                || !ActivityChecker.isInterstitialAdEnabled();
    }

    /**
     * The worker is created on the first call only. Later calls reload that same worker, so an
     * adSpace that differs from the first one is ignored.
     */
    private void loadAd(int adSpace) {
        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(null);

            SceneAdRequest adRequest = new SceneAdRequest(String.valueOf(adSpace));
            adWorker = new AdWorker(activity, adRequest, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // If the ad arrives while paused, it is neither shown nor recorded, so
                    // lastShowTime is unchanged and a later maybeLoadAd can try again.
                    if (!paused) {
                        adWorker.show(activity);

                        lastShowTime = System.currentTimeMillis();
                        AppInfoUtils.putLong(activity, StringLookup.decodeText(""), lastShowTime);
                    }
                }
            });
        }

        adWorker.load();
    }

    public void maybeLoadAd() {
        if (isAdUnavailable()) return;

        // configs: [0] ad space, [1] show interval in seconds, [2] delay after launch in seconds
        int[] configs = CommonSettingConfig.getInstance().getHomeAdConfig();
        if (configs != null) {
            // Both gates must pass. With configs {s, 60, 10}, the app must have started at least
            // 10 s ago and the last show must be at least 60 s old. The array is assumed to have
            // at least three entries.
            if (configs[2] * 1000 <= System.currentTimeMillis() - ActivityChecker.getStartTime(activity)) {
                if (configs[1] * 1000 <= System.currentTimeMillis() - lastShowTime) {
                    loadAd(configs[0]);
                }

            }
        }

    }

    public void refresh() {
    }

    @Override
    public void destroy() {
        activity = null;

        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The parameter shadows the static field, so the field is named through the class.
        if (requestCode == HomePresenter.requestCode) {
            EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""));
            if (WallpaperSetter.isWallpaperSet(activity)) {
                EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""));
            }
        }
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void resume() {
        this.paused = false;
    }
}
