/*
 * Tests BatteryMonitor by registering it on the application, sending battery broadcasts through
 * Robolectric and counting the listener's callbacks. The level it keeps is read from LockManager's
 * singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** The battery monitor follows the battery broadcasts: keeps the level for the lock screen and tells its listener, until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    /**
     * Count how often the monitor called each listener method.
     */
    private int iconUpdates;
    private int levelUpdates;

    @Test
    public void followsBatteryBroadcastsUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryMonitor monitor = new BatteryMonitor(new BatteryListener() {
            @Override public void updateChargeIcon() { iconUpdates++; }
            @Override public void updateChargeLevel() { levelUpdates++; }
        });
        monitor.register(app);

        // A change broadcast with level 42 out of scale 100 stores 42 and triggers one level
        // update.
        send(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A power-disconnected broadcast triggers one icon update.
        send(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(42, LockManager.getInstance().getLevel());
        assertEquals(1, levelUpdates);
        assertEquals(1, iconUpdates);

        monitor.unregister(app);
        // After unregistering, this level of 7 never arrives: the stored level stays 42 and the
        // level count stays 1.
        send(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 7));
        assertEquals(42, LockManager.getInstance().getLevel());
        assertEquals(1, levelUpdates);
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        // The receiver runs on the main looper, so idling it delivers the broadcast before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
