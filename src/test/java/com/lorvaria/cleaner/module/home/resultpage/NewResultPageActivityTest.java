package com.lorvaria.cleaner.module.home.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.time.Duration;

/**
 * The new result page of the type in its intent shows its tips and, with the news switch on and no deep clean,
 * a bottom flow ad; back puts up the back ad, and closing that ad closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewResultPageActivityTest {

    // the switches CommonSettingConfig reads, in the application it holds
    private final SharedPreferences settings =
            CommonApp.getInstance().getContext().getSharedPreferences("common_setting_config", 0);

    /** Opens the page of type 6 with only the given switch on. */
    private ActivityController<NewResultPageActivity> openWithSwitch(String key) {
        settings.edit().clear().putString(key, "true").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewResultPageActivity.class).putExtra("", 6);
        ActivityController<NewResultPageActivity> controller = Robolectric.buildActivity(NewResultPageActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsTipsAndBottomAdAndBackClosesThroughTheBackAd() {
        ActivityController<NewResultPageActivity> controller = openWithSwitch("newsType");
        NewResultPageActivity page = controller.get();

        assertEquals(6, page.resultType);
        assertEquals("", ((TextView) page.findViewById(R.id.tv_tips_second)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.deep_clean_bg).getVisibility());
        ViewGroup bottomAd = page.findViewById(R.id.fl_ad_bottom);
        assertEquals(View.VISIBLE, bottomAd.getVisibility());
        assertEquals(1, bottomAd.getChildCount());
        // onResume refreshes the deep-clean tools list: HomeFragmentViewModel.kt:80 stops at Color.parseColor("")
        assertTrue(assertThrows(Exception.class, controller::resume).getCause() instanceof StringIndexOutOfBoundsException);

        page.findViewById(R.id.iv_action_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screenAd = page.findViewById(R.id.fl_ad_screen);
        // the back ad is put in its screen container (which the page shows by a post that runs once attached)
        assertEquals(1, screenAd.getChildCount());
        assertFalse(page.isFinishing());
        screenAd.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        settings.edit().clear().commit();
    }

    @Test
    public void aTapOnTheDeepCleanEntryStopsTheCountdownThatWouldTapItAgain() {
        ActivityController<NewResultPageActivity> controller = openWithSwitch("deepClean6");
        NewResultPageActivity page = controller.get();
        assertThrows(Exception.class, controller::resume); // as above; the countdown is armed by then

        ViewGroup content = page.findViewById(android.R.id.content);
        int children = content.getChildCount();
        page.findViewById(R.id.deep_clean_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, content.getChildCount()); // the reward video
        content.getChildAt(children).performClick(); // closed before the countdown ends: the clean result shows
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(children, content.getChildCount());
        settings.edit().clear().commit();
    }
}
