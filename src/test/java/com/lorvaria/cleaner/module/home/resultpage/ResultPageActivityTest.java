/*
 * Walks the result page for type 5 with that type's deep-clean switch on: banner ad, deep-clean
 * offer with a random junk size, reward ad, deep-clean result, then back. The switch is written to
 * the shared preferences file before the activity is built and cleared at the end. The main looper
 * is idled after each step that posts work, so ads and layout changes are in place before the
 * checks.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The result page of the type in its intent shows its tips, a banner ad and, with the type's deep-clean switch on,
 * a junk size whose button plays a reward ad and then shows the deep-clean result, whose back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPageActivityTest {

    @Test
    public void deepCleanOfferLeadsThroughTheRewardAdToItsResultAndBackCloses() {
        // the switches CommonSettingConfig reads, in the application it holds
        SharedPreferences settings = CommonApp.getInstance().getContext().getSharedPreferences("common_setting_config", 0);
        // The key ends in the result type, deepClean5 for type 5, so the switch and the intent's
        // type must agree for the offer to show.
        settings.edit().clear().putString("deepClean5", "true").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultPageActivity.class).putExtra("", 5);
        ActivityController<ResultPageActivity> controller = Robolectric.buildActivity(ResultPageActivity.class, intent).create();
        ResultPageActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ((TextView) page.findViewById(R.id.tv_tips_first)).getText().toString());
        // The banner ad view is placed in fl_ad_container during create and the idle that follows
        // it.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fl_ad_container)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_layout).getVisibility());
        // The size is a random whole number, so the test checks the range 100 to 499 instead of a
        // fixed value. The result screen must show the same text, so one value feeds both views.
        String size = ((TextView) page.findViewById(R.id.deep_clean_size)).getText().toString();
        assertTrue(Integer.parseInt(size) >= 100 && Integer.parseInt(size) < 500);
        assertEquals(size, ((TextView) page.findViewById(R.id.tv_deep_clean_result_size)).getText().toString());
        // onResume refreshes the deep-clean tools list: HomeFragmentViewModel.kt:80 stops at Color.parseColor("")
        assertTrue(assertThrows(Exception.class, controller::resume).getCause() instanceof StringIndexOutOfBoundsException);

        // Clicking the offer adds the reward ad as the last child of the window's content view, on
        // top of the page layout, so it is found there rather than by id.
        page.findViewById(R.id.deep_clean_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = page.findViewById(android.R.id.content);
        View rewardAd = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad", ((TextView) rewardAd).getText().toString());
        // Clicking the reward ad counts as having watched it; after idling, the deep-clean result
        // layout is visible with one ad of its own.
        rewardAd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fl_deep_clean_ad)).getChildCount());

        // Back on the result layout finishes the page directly, with no back ad in between.
        page.findViewById(R.id.iv_deep_clean_back).performClick();
        assertTrue(page.isFinishing());
        settings.edit().clear().commit();
    }
}
