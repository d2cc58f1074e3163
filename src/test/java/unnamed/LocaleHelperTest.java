/*
 * Checks LocaleHelper. restartWithLocale and restartWithLocaleName set the application's
 * configuration locale and start the given activity with flags that open a new task and clear the
 * old one. The helper reaches the application through utilcode's Utils, so each test first points
 * Utils at its own Robolectric application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Restarting in a language sets the app's locale and opens the given screen anew, as the only task. */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * New task, clear task and clear top; the flags are checked as a mask, so other flags on the
     * intent are allowed.
     */
    private static final int RESTART = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** utilcode keeps the application of the first test that set it; this test's is the one to update. */
    @Before
    public void useThisTestsApplication() {
        Utils.init(app);
    }

    @Test
    public void restartsTheScreenInTheLanguage() {
        LocaleHelper.restartWithLocale(Locale.FRANCE, Activity.class);
        assertEquals(Locale.FRANCE, app.getResources().getConfiguration().locale);
        // Robolectric records started activities instead of launching them; the next one recorded
        // is the restart.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), restart.getComponent().getClassName());
        // The component is built in the app's own package.
        assertEquals(app.getPackageName(), restart.getComponent().getPackageName());
        // Masking with RESTART passes only if all three flags are set.
        assertEquals(RESTART, restart.getFlags() & RESTART);
    }

    @Test
    public void aScreenNamedByItsClassNameIsRestartedInTheLanguage() {
        // The screen is given only by its class name; the class need not exist, because the intent
        // is only recorded.
        LocaleHelper.restartWithLocaleName(Locale.GERMANY, "com.lorvaria.cleaner.Main");
        assertEquals(Locale.GERMANY, app.getResources().getConfiguration().locale);
        assertEquals("com.lorvaria.cleaner.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
