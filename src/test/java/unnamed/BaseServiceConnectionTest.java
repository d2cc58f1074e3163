/*
 * Checks BaseServiceConnection's binder helpers against an in-process Binder, with no service
 * bound. Reader's readServiceInfo makes three calls through transactString and transactInt.
 * Service answers code 1 with a string built from the caller's argument and code 2 with the int 1,
 * and it throws for any other code, which is how the failure results are reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id-service reader calls a binder method with its interface token and string arguments, reading a string or int back, or null/0 when the call fails. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceConnectionTest {

    /**
     * Both sides use this interface token: the helpers write it, and enforceInterface in Service
     * rejects a call that carries another.
     */
    private static final String DESCRIPTOR = "org.example.ids.IIdService";

    private static final class Reader extends BaseServiceConnection {
        Reader(Context context) {
            super(context);
        }

        @Override
        public Intent buildServiceIntent() {
            return new Intent();
        }

        @Override
        public ServiceInfo readServiceInfo(IBinder binder) {
            ServiceInfo info = new ServiceInfo();
            // The expected value is "oaid-for-" plus the package name, so extraArg holds the
            // context's package name and is sent as the string argument.
            info.oaid = transactString("oaid", binder, DESCRIPTOR, 1, extraArg);
            // Service answers code 2 with 1, so supported is true. A failed call would give 0 and
            // so false.
            info.supported = transactInt("supported", binder, DESCRIPTOR, 2) != 0;
            // Code 3 is not handled, so Service throws and transactString gives null.
            info.vaid = transactString("vaid", binder, DESCRIPTOR, 3);
            return info;
        }
    }

    private static final class Service extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked before any argument is read, so the helpers must write it
            // first.
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                String caller = data.readString();
                // The reply starts with the no-exception marker and then the result, in the order
                // the reading side expects.
                reply.writeNoException();
                reply.writeString("oaid-for-" + caller);
                return true;
            }
            if (code == 2) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
            // Any other code, such as 3 and 9 here, fails the call.
            throw new RemoteException("no such method");
        }
    }

    @Test
    public void readsIdsThroughTheBinder() {
        Context context = RuntimeEnvironment.getApplication();
        Reader reader = new Reader(context);
        BaseServiceConnection.ServiceInfo info = reader.readServiceInfo(new Service());
        assertEquals("oaid-for-" + context.getPackageName(), info.oaid);
        assertEquals(true, info.supported);
        assertNull(info.vaid);
        // A failing int call gives 0.
        assertEquals(0, reader.transactInt("broken", new Service(), DESCRIPTOR, 9));
    }
}
