/*
 * Calls WidgetStats.openWidgetPage with each widget type and checks the class name of the next
 * activity the test activity started. The types are 8, 16, 32 and 64, and type 4 starts nothing.
 * After the test the widget page is set back to -1, so the next test starts from that value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A widget click opens the page of its widget type (junk clean, power saving, boost) and nothing for an unknown type. */
@RunWith(RobolectricTestRunner.class)
public class WidgetStatsTest {

    @After
    public void resetPage() {
        WidgetStats.setWidgetPage(-1);
    }

    @Test
    public void opensThePageOfTheWidgetType() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Types 32 and 64 both open the boost page, so that class appears twice.
        Class<?>[] pages = {NewJunkCleanActivity.class, NewPowerSavingActivity.class,
                NewQuickenActivity.class, NewQuickenActivity.class};
        int[] types = {8, 16, 32, 64};
        for (int i = 0; i < types.length; i++) {
            WidgetStats.openWidgetPage(activity, types[i]);
            // getNextStartedActivity takes the intent off the shadow's queue. Each pass of the
            // loop therefore sees only its own start, and an earlier start cannot hide a wrong
            // result in the final null check.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
        }
        WidgetStats.openWidgetPage(activity, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
