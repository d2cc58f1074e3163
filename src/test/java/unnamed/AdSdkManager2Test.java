/*
 * Checks how the AdSdkManager2 singleton decides whether outside ads are active, from its flags,
 * the app's own switch and the audit result. The instance outlives each test, so setup clears the
 * flags and resets the private outAdActive and firstAuditCheck fields by reflection. Teardown
 * reattaches the SDK params saved when the test instance was built, so the audit handler one test
 * installs does not reach the next. The tests set and clear flag 1 as the audit mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad SDK manager keeps whether outside ads are active: outside the audit mode the app switches them itself, in
 * the audit mode only the audit result does, and the app's audit handler hears the first result only.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManager2Test {

    private static final int AUDIT_MODE = 1;
    private final AdSdkManager2 manager = AdSdkManager2.getInstance();
    private final SceneAdParams paramsBefore = SceneAdSdk.getParams();

    /**
     * Writes a private field by name on the class that declares it, because this state has no
     * setters.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void freshState() throws Exception {
        // setFlags(0) drops every flag, including the audit mode. firstAuditCheck is reset to true
        // so that the next audit result counts as the first one.
        manager.setFlags(0);
        set(AdSdkManager2.class, manager, "outAdActive", false);
        set(AdSdkManager2.class, manager, "firstAuditCheck", true);
    }

    @After
    public void restoreParams() {
        // paramsBefore was read when the test instance was built, before any test attached its own
        // params.
        SceneAdSdk.applicationAttach(RuntimeEnvironment.getApplication(), paramsBefore);
    }

    @Test
    public void theAppSwitchesOutsideAdsOnlyOutsideTheAuditMode() {
        manager.setOutAdEnabled(true);
        assertTrue(manager.isOutAdActive());
        manager.setOutAdEnabled(false);
        assertFalse(manager.isOutAdActive());

        // In the audit mode the app's switch is ignored, so outside ads stay off.
        manager.addFlags(AUDIT_MODE);
        manager.setOutAdEnabled(true);
        assertFalse(manager.isOutAdActive());

        // Leaving the audit mode gives control of the switch back to the app.
        manager.clearFlags(AUDIT_MODE);
        manager.setOutAdEnabled(true);
        assertTrue(manager.isOutAdActive());
    }

    @Test
    public void theAuditResultCountsOnlyInTheAuditModeAndIsToldOnce() throws Exception {
        List<Boolean> told = new ArrayList<>();
        SceneAdParams params = new SceneAdParams();
        set(SceneAdParams.class, params, "auditModeHandler", (ResultCallback<Boolean>) told::add);
        // Attaching makes these params the SDK's params, and the manager finds the audit handler
        // there.
        SceneAdSdk.applicationAttach(RuntimeEnvironment.getApplication(), params);

        // Outside the audit mode the result changes nothing and the handler is not told.
        manager.onAuditResult(true);
        assertFalse(manager.isOutAdActive());
        assertTrue(told.isEmpty());

        manager.addFlags(AUDIT_MODE);
        // In the audit mode every result sets the state, but the handler hears only the first one,
        // true. The later false is not passed on.
        manager.onAuditResult(true);
        assertTrue(manager.isOutAdActive());
        manager.onAuditResult(false);
        assertFalse(manager.isOutAdActive());
        assertEquals(Arrays.asList(true), told);
    }

    @Test
    public void enteringTheAuditModeActivatesOutsideAdsAndStopsTheLockScreen() throws Exception {
        // The lock screen is turned on first, so that entering the audit mode has something to
        // turn off.
        SceneAdSdk.lockScreen().setEnable(true);
        AdSdkManager2.enterAuditMode();
        assertTrue(manager.isOutAdActive());
        // lockScreenEnabled is a private static field, so it is read with a null target.
        Field lockScreen = SceneAdSdk.class.getDeclaredField("lockScreenEnabled");
        lockScreen.setAccessible(true);
        assertFalse((Boolean) lockScreen.get(null));
    }
}
