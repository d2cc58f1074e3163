/*
 * Drives HomePresenter directly against a plain activity's content view. It sets the homeAd
 * setting in the shared preferences file and sets the last show time by reflection. It then checks
 * when maybeLoadAd adds an ad to the content view. An ad must be held back while paused and shown
 * after resume. Once an ad is shown, no new one may appear within the interval.
 */
package com.lorvaria.cleaner.module.home.index.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorvaria.base.CommonApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The home presenter shows the home ad loaded while its screen is paused only once the screen is back, and not again within its interval. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * The preferences file the presenter reads its homeAd setting from.
     */
    private static SharedPreferences settings() {
        return CommonApp.getInstance().getContext().getSharedPreferences("common_setting_config", 0);
    }

    /**
     * Clears the file after each test, so one test's setting cannot change the next test's result.
     */
    @After
    public void clearSettings() {
        settings().edit().clear().commit();
    }

    @Test
    public void showsTheAdLoadedWhilePausedOnlyAfterResume() {
        settings().edit().clear().putString("homeAd", "7,0,0").commit(); // space 7, no interval, no delay
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        HomePresenter presenter = new HomePresenter(activity);
        // the last show time is read under a hidden key that other stored values share here: none was shown yet
        ReflectionHelpers.setField(presenter, "lastShowTime", 0L);

        // Paused before the load, so any ad that arrives must be held back, not shown.
        presenter.pause();
        presenter.maybeLoadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getChildCount());

        presenter.resume();
        presenter.maybeLoadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the same load adds the ad as the only content child.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void showsNoSecondAdWithinTheInterval() {
        settings().edit().clear().putString("homeAd", "7,60,0").commit(); // space 7, 60 s apart, no delay
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        HomePresenter presenter = new HomePresenter(activity);
        // A last show time of 0 puts the last show far in the past, so the first load passes the
        // 60 s check.
        ReflectionHelpers.setField(presenter, "lastShowTime", 0L);

        presenter.maybeLoadAd();
        shadowOf(Looper.getMainLooper()).idle();
        content.getChildAt(0).performClick(); // closes the ad
        shadowOf(Looper.getMainLooper()).idle();
        // The click removed the ad, and the content view is empty again.
        assertEquals(0, content.getChildCount());

        presenter.maybeLoadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Less than 60 seconds have passed since the first show, so no second ad is added.
        assertEquals(0, content.getChildCount());
    }
}
