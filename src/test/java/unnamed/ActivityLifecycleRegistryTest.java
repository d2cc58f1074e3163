/*
 * Drives the static lifecycle registry with two recording listeners and checks the exact order in
 * which they hear events. Each listener hears each event once despite a duplicate add, and
 * listeners are called in registration order. A removed listener hears nothing more. Both
 * listeners write into one list, so a single assertion covers the whole sequence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity lifecycle registry hands each activity event and foreground/background change to every listener
 * once, however often it was added, and no longer to a removed one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleRegistryTest {

    /**
     * Shared by both listeners so the interleaving across them is visible; the order in it is the
     * dispatch order.
     */
    private final List<String> events = new ArrayList<>();

    private ActivityLifecycleRegistry.ActivityLifecycleListener listener(String name) {
        return new ActivityLifecycleRegistry.ActivityLifecycleListener() {
            @Override public void onActivityCreated2(Activity activity) { events.add(name + " created"); }
            @Override public void onActivityDestroyed(Activity activity) { events.add(name + " destroyed"); }
            @Override public void onAppForeground(Activity activity) { events.add(name + " foreground"); }
            @Override public void onAppBackground(Activity activity) { events.add(name + " background"); }
        };
    }

    @Test
    public void dispatchesEachEventToEveryListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityLifecycleRegistry.ActivityLifecycleListener a = listener("a");
        ActivityLifecycleRegistry.ActivityLifecycleListener b = listener("b");
        // Adding a twice must not make it hear events twice; the expected list has one entry per
        // event for a.
        ActivityLifecycleRegistry.addListener(a);
        ActivityLifecycleRegistry.addListener(a);
        ActivityLifecycleRegistry.addListener(b);
        // The registry is static, so the listeners are removed in finally to keep them from
        // hearing later tests' events even if a call here throws.
        try {
            ActivityLifecycleRegistry.notifyActivityCreated(activity);
            ActivityLifecycleRegistry.notifyAppBackground(activity);
            // From here on a hears nothing, so the foreground and destroyed events appear only for
            // b.
            ActivityLifecycleRegistry.removeListener(a);
            ActivityLifecycleRegistry.notifyAppForeground(activity);
            ActivityLifecycleRegistry.notifyActivityDestroyed(activity);
        } finally {
            // a is already removed at this point; removing it again must not throw.
            ActivityLifecycleRegistry.removeListener(a);
            ActivityLifecycleRegistry.removeListener(b);
        }
        assertEquals(Arrays.asList("a created", "b created", "a background", "b background",
                "b foreground", "b destroyed"), events);
    }
}
