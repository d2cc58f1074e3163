/*
 * Exercises CleanAdController. loadAds is given the activity and the flow's container first; then
 * each show loads its ad, puts it on screen and reports loaded and closed to the listener, and
 * these events are collected in order. waitTheAdOut advances the main looper past the ad's display
 * time, so the ad closes by itself before the next step or assertion.
 */
package com.lorvaria.cleaner.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A clean flow's ads: each show loads its ad, shows it (splash and after-ad in the flow's container) and calls back. */
@RunWith(RobolectricTestRunner.class)
public class CleanAdControllerTest {
    /**
     * Shared by every listener, so the order across several ads can be asserted.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final CleanAdController ads = new CleanAdController();

    /**
     * Records only loading and closing, tagged with the ad's name, e.g. "splash loaded".
     */
    private SimpleAdListener listener(String ad) {
        return new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add(ad + " loaded"); }
            @Override public void onAdClosed() { events.add(ad + " closed"); }
        };
    }

    private void waitTheAdOut() {
        // AdWorker.SHOW_DURATION_MS plus a second of slack, so the automatic close is due and
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWorker.SHOW_DURATION_MS + 1000));
    }

    @Test
    public void splashShowsInTheContainerAndIsClearedWhenItCloses() {
        // The container becomes the activity's content and is the parent the splash is added to.
        activity.setContentView(container);
        ads.loadAds(activity, container);
        ads.showSplashAd(activity, listener("splash"));
        shadowOf(Looper.getMainLooper()).idle();
        // The splash is the container's only child until its close clears it.
        assertEquals(1, container.getChildCount());
        waitTheAdOut();
        assertEquals(Arrays.asList("splash loaded", "splash closed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoShowsOverTheScreenThenTheAfterAdInTheContainer() {
        activity.setContentView(container);
        ads.loadAds(activity, container);
        ads.showRewardVideo(activity, listener("reward"));
        shadowOf(Looper.getMainLooper()).idle();
        // The reward video goes into the activity's content beside the container, which gives the
        // content two children; it does not go into the container.
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        waitTheAdOut();
        ads.showAfterAd(activity, listener("after"));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the reward video, the after-ad goes into the container.
        assertEquals(1, container.getChildCount());
        waitTheAdOut();
        assertEquals(Arrays.asList("reward loaded", "reward closed", "after loaded", "after closed"), events);
    }
}
