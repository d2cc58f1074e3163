/*
 * Connects an AsusDidClient to its service binder. On connect it stores the in-process interface
 * if there is one, logs any error, and always counts down the client's latch, so the client's wait
 * ends even when the lookup failed. On disconnect it drops the stored interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The connection of an {@link AsusDidClient} to Asus's device id service: once connected it gives the client the
 * service's interface (when the binder offers it) and lets the client's waiting fetch go on.
 */
public final class DidServiceConnection implements ServiceConnection {

    private static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    private final AsusDidClient client;

    public DidServiceConnection(AsusDidClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // queryLocalInterface returns an object only when the binder lives in this process, so
            // for a remote binder the instanceof check fails and didProvider is left unchanged.
            IInterface local = service == null ? null : service.queryLocalInterface(DESCRIPTOR);
            if (local instanceof com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2) {
                client.didProvider = (com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2) local;
            }
        } catch (Throwable e) {
            SdkLogUtils.printError(e);
        }
        AsusDidClient.getConnectedLatch(client).countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.didProvider = null;
    }
}
