/*
 * Connects an Android service binding to a ServiceBindingHolder: on connect it converts the
 * binder, stores the result in the holder and counts down the holder's latch so a waiting thread
 * can continue; on disconnect it clears the stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceBinderConnection
        implements ServiceConnection
{
    public ServiceBinderConnection(ServiceBindingHolder bindingHolder)
    {
        this.owner = bindingHolder;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // The latch is counted down on both paths, so a waiter is released even when conversion
        // throws; the null check covers a holder with no latch.
        try
        {
            ServiceBindingHolder.setService(owner, com.yxcorp.kuaishou.addfp.kwai.a.f.b_2.a(service));
        }
        catch (Throwable thr)
        {
            try
            {
                SdkLogUtils.printError(thr);
            }
            finally
            {
                if (null != ServiceBindingHolder.getLatch(owner))
                    ServiceBindingHolder.getLatch(owner).countDown();
            }
            return;
        }
        if (null != ServiceBindingHolder.getLatch(owner))
        {
            ServiceBindingHolder.getLatch(owner).countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        ServiceBindingHolder.setService(owner, null);
    }

    private ServiceBindingHolder owner;
}
