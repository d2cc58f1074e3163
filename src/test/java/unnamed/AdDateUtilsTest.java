/*
 * Clears the preferences file in the SDK application that AdDateUtils uses. It then checks
 * isShownToday after a show is recorded, and again after the stored time is moved back a day and
 * then a year. The file and key names come from the helper's private constants, so the test writes
 * exactly where the helper reads.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.lang.reflect.Field;
import java.util.Calendar;

/** The ad date helper keeps when an ad was last shown and tells whether that was today. */
@RunWith(RobolectricTestRunner.class)
public class AdDateUtilsTest {

    /**
     * Reads a private static String constant of AdDateUtils by its field name.
     */
    private static String constant(String name) throws Exception {
        Field field = AdDateUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void tellsWhetherTheLastShowWasToday() throws Exception {
        // the helper keeps its time in the SDK's application
        SharedPreferences prefs = SceneAdSdk.getApplication()
                .getSharedPreferences(constant("PREFS_NAME"), Context.MODE_PRIVATE);
        // commit rather than apply, so the clear is written before the helper reads.
        prefs.edit().clear().commit();
        assertFalse(AdDateUtils.isShownToday());
        AdDateUtils.recordShownTime();
        assertTrue(AdDateUtils.isShownToday());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // A timestamp from yesterday must not count as today.
        prefs.edit().putLong(constant("KEY_LAST_TIME"), yesterday.getTimeInMillis()).commit();
        assertFalse(AdDateUtils.isShownToday());

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // One year back must also fail, so the check compares the whole date and not only the day
        // of the year.
        prefs.edit().putLong(constant("KEY_LAST_TIME"), lastYear.getTimeInMillis()).commit();
        assertFalse(AdDateUtils.isShownToday());
    }
}
