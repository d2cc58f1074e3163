/*
 * Checks that UserManager keeps the saved user in InterProcessKvStore. After clearInstance drops
 * the singleton, the next getInstance builds a new manager whose user and token come back from the
 * store, and saving null leaves no user to read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvaria.base.bean.mine.account.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user manager keeps the signed-in user and gives it back, also to a later run of the app. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Before
    public void setUp() {
        // Clearing both the store and the singleton, before and after each test, keeps a user
        // saved by one test from being read by another.
        InterProcessKvStore.clearAll();
        UserManager.clearInstance();
    }

    @After
    public void tearDown() {
        InterProcessKvStore.clearAll();
        UserManager.clearInstance();
    }

    @Test
    public void savedUserIsReadBackAfterTheManagerIsRebuilt() {
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(UserManager.getInstance().getAccessToken());

        UserInfoBean user = new UserInfoBean();
        user.userId = "u-42";
        user.accessToken = "token-1";
        user.weixinName = "Wei";
        UserManager.getInstance().saveUserInfo(user);
        assertEquals("token-1", UserManager.getInstance().getAccessToken());

        UserManager.clearInstance();
        UserInfoBean restored = UserManager.getInstance().getUserInfo();
        assertEquals("u-42", restored.userId);
        assertEquals("Wei", restored.weixinName);
        assertEquals("token-1", UserManager.getInstance().getAccessToken());

        // A null save must also clear the stored user, since the rebuilt manager below finds none.
        UserManager.getInstance().saveUserInfo(null); // a login answer without its data
        UserManager.clearInstance();
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
