/*
 * Plays a service binding by calling ServiceBinderConnection's callbacks directly with a plain
 * Binder, then reads the holder's private service field by reflection. Connecting must count the
 * holder's latch down to zero and store an interface wrapping that binder. Disconnecting must
 * clear the field to null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connection to a phone maker's id service gives the service to its holder and lets the waiting caller go on; a disconnect takes the service away. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBinderConnectionTest {

    private static Object service(ServiceBindingHolder holder) throws Exception {
        // The field is private, so reflection reaches it by the name "service"; renaming it breaks
        // this helper.
        Field field = ServiceBindingHolder.class.getDeclaredField("service");
        field.setAccessible(true);
        return field.get(holder);
    }

    @Test
    public void givesTheBoundServiceToTheHolder() throws Exception {
        ServiceBindingHolder holder = new ServiceBindingHolder();
        ServiceBinderConnection connection = new ServiceBinderConnection(holder);
        ComponentName name = new ComponentName("com.maker.id", "IdService");
        IBinder binder = new Binder();

        connection.onServiceConnected(name, binder);
        // A count of zero means a thread waiting on this latch is released.
        assertEquals(0, ServiceBindingHolder.getLatch(holder).getCount());
        // The stored object is an IInterface whose asBinder is the very binder passed in.
        assertSame(binder, ((IInterface) service(holder)).asBinder());

        connection.onServiceDisconnected(name);
        assertNull(service(holder));
    }
}
