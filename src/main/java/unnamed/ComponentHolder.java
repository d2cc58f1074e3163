/*
 * Static accessors set the service and hand out the latch. The latch counts one, so a single
 * countDown releases every waiter, and it cannot be reset for a second connection.
 */
package unnamed;

import android.os.IInterface;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the id service that a {@link BinderServiceConnection} connected, and the latch that a waiting reader
 * is released by once the connection is made or fails.
 */
public final class ComponentHolder {

    private IInterface service;
    private CountDownLatch latch = new CountDownLatch(1);

    public static void setService(ComponentHolder holder, IInterface service) {
        holder.service = service;
    }

    public static CountDownLatch getLatch(ComponentHolder holder) {
        return holder.latch;
    }
}
