/*
 * Checks that IdentifierServiceProvider.readServiceInfo reads each field of the id service through
 * a fixed binder transaction code. A fake Binder answers each call with no exception, then an int
 * for code 1 and "id-" plus the code for any other, so each id read names the code it came from.
 * Code 1 gives supported, nonzero meaning true, and codes 2 to 5 give udid, oaid, vaid and aaid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id-service reader reads the udid, oaid, vaid and aaid and whether ids are supported, each from its own binder method. */
@RunWith(RobolectricTestRunner.class)
public class IdentifierServiceProviderTest {

    /** Answers method n with "id-n", and method 1 (supported) with the given flag. */
    private static final class Service extends Binder {
        private final int supported;

        Service(int supported) {
            this.supported = supported;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            if (code == 1) {
                reply.writeInt(supported);
            } else {
                reply.writeString("id-" + code);
            }
            return true;
        }
    }

    @Test
    public void readsEachIdFromItsMethod() {
        IdentifierServiceProvider provider = new IdentifierServiceProvider(RuntimeEnvironment.getApplication());
        BaseServiceConnection.ServiceInfo info = provider.readServiceInfo(new Service(1));
        assertEquals("id-2", info.udid);
        assertEquals("id-3", info.oaid);
        assertEquals("id-4", info.vaid);
        assertEquals("id-5", info.aaid);
        assertTrue(info.supported);

        // A zero answer reads as not supported.
        assertFalse(provider.readServiceInfo(new Service(0)).supported);
    }
}
