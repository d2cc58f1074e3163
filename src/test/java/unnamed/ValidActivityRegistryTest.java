/*
 * Resets the registry singleton by reflection before and after each test, and initialises the
 * utility library with the Robolectric application. It collects the warnings logged under the
 * xmscenesdk tag from the shadow log. The test registers one name and an empty string, then checks
 * three names. It expects warnings only for the unregistered name and for the empty one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The registry of activities that may be opened keeps the names registered with it and warns about any other name it is asked to check. */
@RunWith(RobolectricTestRunner.class)
public class ValidActivityRegistryTest {

    @Before
    @After
    public void forgetRegistry() throws Exception {
        // The singleton sits in a private static field named instance; setting it to null makes
        // the next getInstance build a registry with no names.
        Field instance = ValidActivityRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<String> warnings() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only warn-level entries with this tag count, so other logging does not change the
            // list.
            if (item.type == Log.WARN && item.tag.equals("xmscenesdk")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void warnsOnlyAboutNamesThatWereNotRegistered() {
        // Utils.init gives the utility library an application context before the registry is used.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the log drops anything logged during setup, so only the checks below are
        // counted.
        ShadowLog.clear();
        ValidActivityRegistry registry = ValidActivityRegistry.getInstance();
        registry.register("com.example.HomeActivity");
        // The empty name is registered here, yet checking it still warns, so an empty name is
        // never treated as registered.
        registry.register("");

        registry.checkActivity("com.example.HomeActivity");
        registry.checkActivity("com.example.OtherActivity");
        registry.checkActivity("");

        // Each message is the name followed by " is not a registered activity", so the empty name
        // leaves a leading space.
        assertEquals(List.of("com.example.OtherActivity is not a registered activity",
                " is not a registered activity"), warnings());
    }
}
