/*
 * Checks where AdTipView puts its tip: in the decor of the foremost activity that utilcode tracks,
 * not necessarily the activity it was built with. A layout tip shows the title and subtitle in its
 * layout and passes taps to the given listener. A position tip shows, as a bare TextView, only
 * when the position shown matches its own. close removes the tip.
 */
package com.lorvaria.cleaner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** The ad tip is laid on top of the foremost screen (the ad's) when the ad shows, for its own position only, and closed. */
@RunWith(RobolectricTestRunner.class)
public class AdTipViewTest {

    private static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The view most recently added to the group.
     */
    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void layoutTipGoesOnTheAdScreenAndCloses() {
        // Resets utilcode's tracked activities, so the two built below are the only ones and the
        // ad screen is foremost.
        Utils.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Built after page, so it is the top activity when the ad shows.
        Activity adScreen = Robolectric.buildActivity(Activity.class).setup().get();
        int pageChildren = decor(page).getChildCount();
        int adChildren = decor(adScreen).getChildCount();
        AtomicBoolean tapped = new AtomicBoolean();
        AdTipView tip = new AdTipView(page);
        tip.setLayoutRes(R.layout.business_common_ad_tip_style2);
        tip.setAdTip("Ad playing", "Reward after 5 s", v -> tapped.set(true));

        tip.onAdShown();
        // The second onAdShown adds nothing: the decor gains only one view.
        tip.onAdShown();
        // The tip goes on the ad screen, not on the page it was built with.
        assertEquals(pageChildren, decor(page).getChildCount());
        assertEquals(adChildren + 1, decor(adScreen).getChildCount());
        ViewGroup shown = (ViewGroup) lastChild(decor(adScreen));
        // In this layout the title is the first child and the subtitle the second.
        assertEquals("Ad playing", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("Reward after 5 s", ((TextView) shown.getChildAt(1)).getText().toString());
        // A tap on the tip's root reaches the listener given to setAdTip.
        shown.performClick();
        assertTrue(tapped.get());

        tip.close();
        assertEquals(adChildren, decor(adScreen).getChildCount());
        assertNull(shown.getParent());
    }

    @Test
    public void positionTipShowsOnlyForItsAdAsPlainText() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        int children = decor(page).getChildCount();
        AdTipView tip = new AdTipView(page);
        tip.setTip("screen_ad_7", "Watch to the end", "to get the reward");

        // An ad at another position adds nothing.
        tip.onAdShown("banner_2");
        assertEquals(children, decor(page).getChildCount());
        tip.onAdShown("screen_ad_7");
        assertEquals(children + 1, decor(page).getChildCount());
        View shown = lastChild(decor(page));
        // The exact class is checked, not a subclass or a layout: the position tip is a plain
        // TextView with the two lines joined by a line break.
        assertSame(TextView.class, shown.getClass());
        assertEquals("Watch to the end\nto get the reward", ((TextView) shown).getText().toString());
    }
}
