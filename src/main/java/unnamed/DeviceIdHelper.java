/*
 * Static accessors that take a helper instance let the binding code set the service interface and
 * reach the latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Holds what binding to a phone maker's device id service gave ({@link AddFpServiceConnection}): the service's
 * interface, and the latch that the binding counts down once connected (or failed), for whoever waits on it.
 */
public final class DeviceIdHelper {

    private com.yxcorp.kuaishou.addfp.kwai.a.b.a_2 deviceIdInterface;
    /**
     * The count is one, so the first countDown releases every waiter and later countDowns change
     * nothing.
     */
    private final CountDownLatch bindLatch = new CountDownLatch(1);

    public static void setDeviceIdInterface(DeviceIdHelper helper, com.yxcorp.kuaishou.addfp.kwai.a.b.a_2 deviceIdInterface) {
        helper.deviceIdInterface = deviceIdInterface;
    }

    public static CountDownLatch getBindLatch(DeviceIdHelper helper) {
        return helper.bindLatch;
    }
}
