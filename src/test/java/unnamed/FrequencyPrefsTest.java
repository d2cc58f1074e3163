/*
 * Checks FrequencyPrefs.getElapsedHours against a time written through PreferenceStore2 under the
 * same store name and key that it reads. It gives 0 when nothing is kept and otherwise the hours
 * rounded down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The frequency preferences give the whole hours since the kept time, and 0 while no time is kept (the ad preloader waits for 24). */
@RunWith(RobolectricTestRunner.class)
public class FrequencyPrefsTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void givesTheWholeHoursSinceTheKeptTime() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore2 store = new PreferenceStore2(app, "");
        assertEquals(0, FrequencyPrefs.getElapsedHours(app));

        // 25.5 hours ago counts as 25 whole hours.
        store.putLong("", System.currentTimeMillis() - 25 * HOUR - HOUR / 2);
        assertEquals(25, FrequencyPrefs.getElapsedHours(app));

        // A negative kept time gives 0, not the hours since it.
        store.putLong("", -5 * HOUR);
        assertEquals(0, FrequencyPrefs.getElapsedHours(app));
    }
}
