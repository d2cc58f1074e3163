/*
 * Checks that a registered HomeKeyWatcher reacts to close-system-dialogs broadcasts whose reason
 * is "homekey" or "recentapps" by calling its close callback and then the LockManager's unlock
 * listener. Other reasons, a missing reason, and any broadcast after unregister change nothing.
 * The unlock listener is a private field of the LockManager singleton, set and cleared by
 * reflection so that one test's listener never leaks into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.xmiles.sceneadsdk.base.services.function.ls.UnLockListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home-key watcher closes the lock screen and tells the unlock listener when home or recent apps is pressed. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyWatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * Writes the listener straight into the singleton's private unLockListener field.
     */
    private static void setUnlockListener(UnLockListener listener) throws Exception {
        Field field = LockManager.class.getDeclaredField("unLockListener");
        field.setAccessible(true);
        field.set(LockManager.getInstance(), listener);
    }

    @After
    public void clearUnlockListener() throws Exception {
        setUnlockListener(null);
    }

    /**
     * Sends the broadcast that the key press would cause, then runs the main looper so the
     * receiver is called before the asserts.
     */
    private void press(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeAndRecentAppsCloseTheLockScreenUntilUnregistered() throws Exception {
        setUnlockListener(() -> heard.add("unlocked"));
        HomeKeyWatcher watcher = new HomeKeyWatcher(() -> heard.add("closed"));
        watcher.register(app);

        press("homekey");
        // The lock screen is closed first, then the unlock listener is told.
        assertEquals(Arrays.asList("closed", "unlocked"), heard);
        press("recentapps");
        // Recent apps adds the same two entries again, giving four.
        assertEquals(4, heard.size());
        press("globalactions");
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ShadowLooper.idleMainLooper();
        assertEquals(4, heard.size());

        watcher.unregister(app);
        press("homekey");
        assertEquals(4, heard.size());
    }

    @Test
    public void withoutAnUnlockListenerTheLockScreenIsStillClosed() {
        HomeKeyWatcher watcher = new HomeKeyWatcher(() -> heard.add("closed"));
        watcher.register(app);
        press("homekey");
        watcher.unregister(app);
        assertEquals(Arrays.asList("closed"), heard);
    }
}
