/*
 * Calls KeepAliveHelper.startServices twice on the application, then checks the account manager
 * and the sync settings. The expected account has the package name as its type and the name from
 * AppUtils2 as its name. After both calls exactly one such account exists, it is syncable (1), and
 * automatic sync is on.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting the keep-alive services adds the app's own account, once, and lets the system sync it on its own. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveHelperTest {

    @Test
    public void addsTheAppsAccountOnceAndTurnsOnItsSync() {
        Application app = RuntimeEnvironment.getApplication();
        String type = app.getPackageName();
        Account account = new Account(AppUtils2.getAppName(app, type), type);

        KeepAliveHelper.startServices(app);
        // The second start must not add a duplicate account.
        KeepAliveHelper.startServices(app);

        assertArrayEquals(new Account[]{account}, AccountManager.get(app).getAccountsByType(type));
        assertEquals(1, ContentResolver.getIsSyncable(account, type));
        assertTrue(ContentResolver.getSyncAutomatically(account, type));
    }
}
