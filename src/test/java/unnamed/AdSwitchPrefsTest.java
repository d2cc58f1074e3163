/*
 * Attaches the SDK with its current params so AdSwitchPrefs has a context for its storage, then
 * sets and reads the switch through different instances. With nothing stored the switch is on, and
 * each new instance reads what another one stored, so the setting is kept in shared storage and
 * not in the object.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad switch is on until it is turned off, and keeps its setting for every later reader. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchPrefsTest {

    @Test
    public void keepsTheSwitchOnUntilTurnedOff() {
        SceneAdSdk.applicationAttach(RuntimeEnvironment.getApplication(), SceneAdSdk.getParams());
        AdSwitchPrefs prefs = new AdSwitchPrefs();
        assertTrue(prefs.isEnabled());
        prefs.setEnabled(false);
        assertFalse(prefs.isEnabled());
        assertFalse(new AdSwitchPrefs().isEnabled());
        new AdSwitchPrefs().setEnabled(true);
        // The value set through a new instance shows up on the first one, so isEnabled reads the
        // stored value each time it is called.
        assertTrue(prefs.isEnabled());
    }
}
