/*
 * Hands an AddFpServiceConnection a DeviceIdHelper and calls its callbacks the way the system
 * would. On connect, the helper's bind latch drops to zero and its private deviceIdInterface wraps
 * the given binder. On disconnect that field becomes null again. A null binder still counts the
 * latch down but leaves no interface, so a waiter is released either way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The device-fingerprint service connection gives its holder the connected service's interface and lets the one
 * waiting on the holder's latch go on; a disconnect takes the interface away.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFpServiceConnectionTest {

    /**
     * Reads the private field by reflection, because the helper has no getter for it.
     */
    private static Object serviceOf(DeviceIdHelper holder) throws Exception {
        Field field = DeviceIdHelper.class.getDeclaredField("deviceIdInterface");
        field.setAccessible(true);
        return field.get(holder);
    }

    @Test
    public void handsTheServiceToTheHolderAndReleasesItsWaiter() throws Exception {
        DeviceIdHelper holder = new DeviceIdHelper();
        AddFpServiceConnection connection = new AddFpServiceConnection(holder);
        ComponentName name = new ComponentName("com.maker.id", "com.maker.id.IdService");
        Binder binder = new Binder();

        connection.onServiceConnected(name, binder);
        // A count of 0 means any thread waiting on the latch goes on.
        assertEquals(0, DeviceIdHelper.getBindLatch(holder).getCount());
        // The stored interface wraps exactly the binder passed to onServiceConnected.
        assertSame(binder, ((android.os.IInterface) serviceOf(holder)).asBinder());

        connection.onServiceDisconnected(name);
        assertNull(serviceOf(holder));
    }

    @Test
    public void aConnectionWithoutBinderStillReleasesTheWaiter() throws Exception {
        DeviceIdHelper holder = new DeviceIdHelper();
        // Connecting with a null binder still counts the latch down, and no interface is stored.
        new AddFpServiceConnection(holder).onServiceConnected(new ComponentName("a", "a.B"), null);
        assertEquals(0, DeviceIdHelper.getBindLatch(holder).getCount());
        assertNull(serviceOf(holder));
    }
}
