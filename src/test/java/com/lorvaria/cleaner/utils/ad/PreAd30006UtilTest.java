/*
 * Tests the start ad of PreAd30006Util, a singleton shared by all tests, so reset puts its ad,
 * state and callback back after each test. Setup turns on both conditions that loadAd checks: the
 * flag under behavior_ab_enabled in InterProcessKvStore and BehaviorCounter's showAdOnStart. The
 * callback only counts its calls. The tests read that count right after a show and again after 6 s
 * of simulated time, by which point the ad has closed.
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

import java.time.Duration;

import kotlin.Unit;
import unnamed.BehaviorCounter;
import unnamed.InterProcessKvStore;

/** The B version's start ad: preloaded when the start owes an ad, shown when asked; the callback follows its end. */
@RunWith(RobolectricTestRunner.class)
public class PreAd30006UtilTest {
    /**
     * Written straight into the store because nothing in the app sets it.
     */
    private static final String B_VERSION = "behavior_ab_enabled"; // BehaviorCounter's key; the app has no setter
    private final PreAd30006Util ad = PreAd30006Util.INSTANCE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts callback calls; each test starts from 0 because JUnit makes a new instance per test.
     */
    private int callbacks;

    @Before
    public void bVersionStartOwingAnAd() {
        InterProcessKvStore.putBoolean(B_VERSION, true);
        BehaviorCounter.setShowAdOnStart(true);
        // Returns Unit.INSTANCE because the callback is a Kotlin function type returning Unit.
        ad.setCallback(() -> { callbacks++; return Unit.INSTANCE; });
    }

    @After
    public void reset() {
        InterProcessKvStore.putBoolean(B_VERSION, false);
        BehaviorCounter.setShowAdOnStart(false);
        ad.destroyAd();
        // -1 is the state loadAd leaves when it does not load, as the third test checks.
        ad.setAdState(-1);
        ad.setCallback(null);
    }

    @Test
    public void preloadsThenShowsWhenAskedAndCallsBackWhenClosed() {
        ad.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is the single view added to the activity's content.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(0, callbacks);
        // Six simulated seconds let the ad close, and the callback then runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, callbacks);

        // The flag is set again before the second load, as a new start owing an ad would set it.
        BehaviorCounter.setShowAdOnStart(true); // a later start that owes an ad: a new ad is loaded and shown
        ad.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, callbacks);
    }

    @Test
    public void anAdAskedForWhileLoadingIsShownOnTheScreenThatAskedForIt() {
        Activity asker = Robolectric.buildActivity(Activity.class).setup().get();
        ad.loadAd(activity);
        // Asked for before the looper has run the load, so the ad is still loading when the
        // request comes in.
        ad.showAd(asker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) asker.findViewById(android.R.id.content)).getChildCount());
        // Nothing is added to the screen that started the load.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void loadsOnlyForTheBVersionStartThatOwesAnAd() {
        // Each condition alone is off in turn, and each time the state stays -1, so no load
        // starts.
        BehaviorCounter.setShowAdOnStart(false);
        ad.loadAd(activity);
        assertEquals(-1, ad.getAdState());
        BehaviorCounter.setShowAdOnStart(true);
        InterProcessKvStore.putBoolean(B_VERSION, false);
        ad.loadAd(activity);
        assertEquals(-1, ad.getAdState());
    }

    @Test
    public void aShowThatFailedAnswersTheNextRequestWithTheCallback() {
        ad.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Activity leaving = Robolectric.buildActivity(Activity.class).setup().get();
        // The asking screen finishes before the looper runs the show, so the show fails and no
        // callback is made.
        ad.showAd(leaving);
        leaving.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, callbacks);
        // The next show request gets the callback at once, with no idle needed.
        ad.showAd(activity);
        assertEquals(1, callbacks);
    }
}
