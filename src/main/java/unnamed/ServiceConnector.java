/*
 * Binds to a service named by ServiceStrings entries and reads identifier values from its binder.
 * buildServiceIntent supplies the target, readServiceInfo queries the binder once bound, and
 * getBindTimeout gives the wait limit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ServiceConnector extends BaseServiceConnection {

    public ServiceConnector(Context context) {
        super(context);
    }

    @Override
    public Intent buildServiceIntent() {
        Intent intent = new Intent();
        intent.setClassName(ServiceStrings.get(84), ServiceStrings.get(85));
        return intent;
    }

    @Override
    public BaseServiceConnection.ServiceInfo readServiceInfo(IBinder iBinder) {
        String descriptorDecodeText = ServiceStrings.get(86);
        ServiceInfo serviceInfo = new ServiceInfo();
        // Each field comes from its own call, with the same interface descriptor and a different
        // number; the vaid and aaid calls also pass extraArg.
        serviceInfo.oaid = transactString(ServiceStrings.get(69), iBinder, descriptorDecodeText, 1);
        serviceInfo.vaid = transactString(ServiceStrings.get(70), iBinder, descriptorDecodeText, 4, extraArg);
        serviceInfo.udid = transactString(ServiceStrings.get(71), iBinder, descriptorDecodeText, 2);
        serviceInfo.aaid = transactString(ServiceStrings.get(75), iBinder, descriptorDecodeText, 5, extraArg);
        // Any nonzero integer reply counts as supported.
        serviceInfo.supported = (transactInt(ServiceStrings.get(74), iBinder, descriptorDecodeText, 3) != 0);
        return serviceInfo;
    }

    @Override
    public long getBindTimeout() {
        return 3000L;
    }
}
