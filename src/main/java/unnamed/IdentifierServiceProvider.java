/*
 * Binds to an external service through BaseServiceConnection and reads device identifier strings
 * from its binder. buildServiceIntent takes the action and component names from ServiceStrings.
 * readServiceInfo makes one binder transaction per field, all with the same ServiceStrings.get(79)
 * argument and distinct codes 1 to 5, and fills a ServiceInfo from the results.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class IdentifierServiceProvider extends BaseServiceConnection {

    public IdentifierServiceProvider(Context context) {
        super(context);
    }

    @Override
    public Intent buildServiceIntent() {
        Intent intent = new Intent(ServiceStrings.get(76));
        intent.setComponent(new ComponentName(ServiceStrings.get(77), ServiceStrings.get(78)));
        return intent;
    }

    @Override
    public ServiceInfo readServiceInfo(IBinder binder) {
        ServiceInfo info = new ServiceInfo();
        info.udid = transactString(ServiceStrings.get(71), binder, ServiceStrings.get(79), 2);
        info.oaid = transactString(ServiceStrings.get(69), binder, ServiceStrings.get(79), 3);
        info.vaid = transactString(ServiceStrings.get(70), binder, ServiceStrings.get(79), 4);
        info.aaid = transactString(ServiceStrings.get(75), binder, ServiceStrings.get(79), 5);
        // supported is true for any nonzero result of transaction code 1.
        info.supported = transactInt("isSupported", binder, ServiceStrings.get(79), 1) != 0;
        return info;
    }
}
