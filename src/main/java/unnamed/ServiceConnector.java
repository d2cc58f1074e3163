package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ServiceConnector extends BaseServiceConnection {

    public ServiceConnector(Context context) {
        super(context);
    }

    @Override
    public Intent getServiceIntent() {
        Intent intent = new Intent();
        intent.setClassName(ServiceStrings.getString(84), ServiceStrings.getString(85));
        return intent;
    }

    @Override
    public BaseServiceConnection.ServiceInfo buildServiceInfo(IBinder iBinder) {
        String descriptorDecodeText = ServiceStrings.getString(86);
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.connected = callBinder(ServiceStrings.getString(69), iBinder, descriptorDecodeText, 1);
        serviceInfo.start = callBinder(ServiceStrings.getString(70), iBinder, descriptorDecodeText, 4, extraArg);
        serviceInfo.stop = callBinder(ServiceStrings.getString(71), iBinder, descriptorDecodeText, 2);
        serviceInfo.bind = callBinder(ServiceStrings.getString(75), iBinder, descriptorDecodeText, 5, extraArg);
        serviceInfo.flag = (callBinderForInt(ServiceStrings.getString(74), iBinder, descriptorDecodeText, 3) != 0);
        return serviceInfo;
    }

    @Override
    public long getBindTimeout() {
        return 3000L;
    }
}
