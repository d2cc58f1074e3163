/*
 * Links a bound service to a ComponentHolder: on connect it stores the interface converted from
 * the binder, and on disconnect it clears it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderServiceConnection implements ServiceConnection {
    private ComponentHolder owner;

    public BinderServiceConnection(ComponentHolder componentHolder) {
        this.owner = componentHolder;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // Whether or not the conversion throws, the holder's latch is counted down if present,
            // so a thread waiting on it is released either way.
            ComponentHolder.setService(owner, com.yxcorp.kuaishou.addfp.kwai.a.f.b_2.a(iBinder));
        } catch (Throwable unused) {
            if (ComponentHolder.getLatch(owner) == null) {
                return;
            }
            ComponentHolder.getLatch(owner).countDown();
            return;
        }
        if (ComponentHolder.getLatch(owner) == null) {
            return;
        }
        ComponentHolder.getLatch(owner).countDown();
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        ComponentHolder.setService(owner, null);
    }
}
