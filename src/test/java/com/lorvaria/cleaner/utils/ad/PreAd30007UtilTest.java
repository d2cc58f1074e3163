/*
 * Tests the home ad of PreAd30007Util, a singleton, by counting widget prompts through its
 * callback. After each test, reset destroys the ad, drops the callback and sets BehaviorCounter's
 * widget count back to 0. showOn sets showAdOnStart, asks for the ad on a screen and idles once.
 * That idle is enough to show a loaded ad but not to run its close, which needs the later 6 s
 * idle.
 */
package com.lorvaria.cleaner.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import kotlin.Unit;
import unnamed.BehaviorCounter;

/** The home ad: preloaded when the app goes to the background, shown when asked; its close prompts the widget, at most 3 times. */
@RunWith(RobolectricTestRunner.class)
public class PreAd30007UtilTest {
    private final PreAd30007Util ad = PreAd30007Util.INSTANCE;
    private int widgetPrompts;

    @Before
    public void countWidgetPrompts() {
        // Returns Unit.INSTANCE because the callback is a Kotlin function returning Unit.
        ad.setCallback(() -> { widgetPrompts++; return Unit.INSTANCE; });
    }

    @After
    public void reset() {
        ad.destroyAd();
        ad.setCallback(null);
        BehaviorCounter.setWidgetCount(0);
    }

    /** Asks for the (preloaded) ad on a new screen; the show runs on the main looper, its 5 s close later. */
    private ViewGroup showOn(Activity home) {
        // The show is only made with this flag on, so each request sets it first.
        BehaviorCounter.setShowAdOnStart(true);
        ad.showAd(home);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(android.R.id.content);
    }

    @Test
    public void preloadsInTheBackgroundAndShowsWhenAsked() {
        Robolectric.buildActivity(Activity.class).setup().pause().stop(); // last screen stopped: BaseApplication's hook
        shadowOf(Looper.getMainLooper()).idle();
        // The preload started by the stopped screen is shown on a new screen, whose content gets
        // the ad as its one child.
        ViewGroup content = showOn(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After 6 s the ad has closed and left the content, and its close made one widget prompt.
        assertEquals(0, content.getChildCount());
        assertEquals(1, widgetPrompts);
    }

    @Test
    public void anAdAskedForWhileLoadingIsShownOnTheScreenThatAskedForIt() {
        Activity loader = Robolectric.buildActivity(Activity.class).setup().get();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The load starts on one screen, and the show is asked for on another before the looper
        // has run.
        ad.loadAd(loader, false);
        ViewGroup asker = showOn(home);
        assertEquals(1, asker.getChildCount());
        assertEquals(0, ((ViewGroup) loader.findViewById(android.R.id.content)).getChildCount());
        // Runs out the ad's close so the singleton is not mid-show when reset runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void promptsTheWidgetAfterTheThirdAdNoMore() {
        // Starting from 2, the first close prompts and brings the count to 3; the second close, at
        // 3, prompts no more.
        BehaviorCounter.setWidgetCount(2);
        for (int i = 0; i < 2; i++) {
            // An application context is enough to load; only the show needs an activity.
            ad.loadAd(RuntimeEnvironment.getApplication(), false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, showOn(Robolectric.buildActivity(Activity.class).setup().get()).getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertEquals(1, widgetPrompts);
        assertEquals(3, BehaviorCounter.getWidgetCount());
    }
}
