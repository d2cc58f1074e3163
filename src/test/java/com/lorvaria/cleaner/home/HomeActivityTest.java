/*
 * Exercises HomeActivity's back handling and its home ad. Back must show the quit dialog, and that
 * dialog's button must start the junk clean screen. The ad test builds a new activity for each
 * setting state. It reads a shared preferences file and checks that an ad view is added on resume
 * only when the homeAd setting is present.
 */
package com.lorvaria.cleaner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Back on the home screen shows the quit dialog, whose button opens the junk clean; its presenter shows the home ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void backShowsTheQuitDialog() {
        // Created and started only. Back handling does not need the resume step.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
        home.onBackPressed();
        // ShadowDialog keeps the most recently shown dialog, which is the quit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is compared with the string resource, so the test holds in any locale.
        assertEquals(home.getString(R.string.quit_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_bt).performClick();
        // getNextStartedActivity returns the intent the dialog button fired from the home screen.
        assertEquals(NewJunkCleanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheHomeAdOnResumeOnlyWhenItsSettingIsGiven() {
        // The same preferences file the home ad setting is read from. Mode 0 is private mode.
        SharedPreferences settings = CommonApp.getInstance().getContext().getSharedPreferences("common_setting_config", 0);
        // Cleared so that no homeAd value is left from earlier runs. commit writes it at once,
        // before the activity is built.
        settings.edit().clear().commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // With no setting, only the screen's own layout is in the content view.
        assertEquals(1, content.getChildCount());

        settings.edit().putString("homeAd", "7,0,0").commit(); // space 7, no interval, no delay after the start
        // A new activity is built so that its presenter reads the updated setting.
        controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        content = controller.get().findViewById(android.R.id.content);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is added as the last content child, and its text is "Ad".
        assertEquals("Ad", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        // Cleared again so the ad setting cannot reach other tests.
        settings.edit().clear().commit();
    }
}
