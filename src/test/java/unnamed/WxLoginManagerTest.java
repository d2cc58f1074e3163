/*
 * Makes four requests on a new WxLoginManager before the device has signed in. It checks that the
 * three calls with error listeners each report one error and that no answer arrives. It also
 * checks that neither Alipay nor WeChat counts as bound afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Before the device has signed in, the WeChat login manager answers Alipay and WeChat requests with an error. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginManagerTest {

    @Test
    public void requestsBeforeSignInFailWithoutReachingTheServer() {
        WxLoginManager manager = new WxLoginManager(RuntimeEnvironment.getApplication());
        List<VolleyError> errors = new ArrayList<>();
        List<Object> answers = new ArrayList<>();

        manager.queryAliUser("ali-1", answers::add, errors::add);
        manager.requestAliInfo("auth-code", answers::add, errors::add);
        manager.loginWithWxResult(null, answers::add, errors::add);
        // bindAliUserId takes no listener, so its only visible effect is checked by isAliBound
        // below.
        manager.bindAliUserId("ali-1");

        // Three errors, one for each call given an error listener.
        assertEquals(3, errors.size());
        assertEquals(0, answers.size());
        assertFalse(manager.isAliBound());
        assertFalse(manager.isWeixinBound());
    }
}
