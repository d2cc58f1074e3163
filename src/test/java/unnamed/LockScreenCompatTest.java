package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The proxy over the activity manager hands each call to the real one, and a call that fails fails as it did. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenCompatTest {

    @Test
    public void aFailingCallThrowsItsOwnException() {
        Runnable failing = () -> {
            throw new SecurityException("denied");
        };
        Runnable proxy = (Runnable) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Runnable.class},
                new LockScreenCompat().new ProxyHandler(failing));

        assertEquals("denied", assertThrows(SecurityException.class, proxy::run).getMessage());
    }
}
