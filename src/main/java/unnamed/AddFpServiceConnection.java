/*
 * Receives the bind callbacks for a service and passes the interface built from its binder to the
 * given DeviceIdHelper. It then counts down the helper's bind latch so a thread waiting on the
 * bind can go on, whether the conversion succeeded or threw.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class AddFpServiceConnection implements ServiceConnection {

    private DeviceIdHelper holder;


    public AddFpServiceConnection(DeviceIdHelper holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Converts the raw binder into the service interface; a null result leaves the
            // helper's interface unchanged, but the latch is still released below.
            com.yxcorp.kuaishou.addfp.kwai.a.b.a_2 addFpInterface = com.yxcorp.kuaishou.addfp.kwai.a.b.b_2.a(service);
            if (addFpInterface != null) {
                DeviceIdHelper.setDeviceIdInterface(holder, addFpInterface);
            }
        } catch (Throwable e) {
            // A failed conversion still releases the latch, so waiters are not left blocked; the
            // interface stays unset.
            if (DeviceIdHelper.getBindLatch(holder) != null) {
                DeviceIdHelper.getBindLatch(holder).countDown();
            }
            return;
        }
        if (DeviceIdHelper.getBindLatch(holder) == null) return;
        DeviceIdHelper.getBindLatch(holder).countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only clears the stored interface; the latch is not touched on disconnect.
        DeviceIdHelper.setDeviceIdInterface(holder, null);
    }
}
