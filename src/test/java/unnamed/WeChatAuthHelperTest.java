/*
 * Starts the account's WeChat sign-in from a bare activity, runs the main looper until it is idle,
 * and checks that only onCancel was called, exactly once. UserManager's shared instance is cleared
 * after the test so the next test does not reuse it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The account's WeChat sign-in hands the platform's answer to its callback: here the platform cancels, and the callback hears only that. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAuthHelperTest {

    @After
    public void forgetAccount() {
        UserManager.clearInstance();
    }

    @Test
    public void aCancelledSignInReachesTheCallbackAsACancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> heard = new ArrayList<>();
        UserManager.getInstance().authorize(activity, new AuthCallback() {
            @Override
            public void onSuccess(ThirdPartyUserInfo userInfo) {
                heard.add("success");
            }

            @Override
            public void onError(String error) {
                heard.add("error");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        // Runs whatever the sign-in queued on the main looper, so the callback has run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A list with exactly one entry also catches a second callback or a repeated cancel.
        assertEquals(List.of("cancel"), heard);
    }
}
