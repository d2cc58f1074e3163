/*
 * The latch starts at one, so a single countDown from the connecting side releases every thread
 * waiting in await. The service field is set only through the static setter.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the interface of a bound identifier service and the latch a caller waits on until the service is connected.
 */
public final class ServiceBindingHolder {

    private final CountDownLatch latch = new CountDownLatch(1);

    private Object service;

    public static void setService(ServiceBindingHolder holder, Object service) {
        holder.service = service;
    }

    public static CountDownLatch getLatch(ServiceBindingHolder holder) {
        return holder.latch;
    }
}
