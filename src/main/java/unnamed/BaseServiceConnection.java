package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Function;

/**
 * The base of the readers of a phone maker's device-id service: the subclass names the service to bind
 * ({@link #buildServiceIntent}) and reads the ids from its binder ({@link #readServiceInfo}) through the
 * transact helpers here.
 */
public abstract class BaseServiceConnection {

    protected final Context context;
    /** The calling app's package name, which some services want with each call. */
    protected final String extraArg;

    public BaseServiceConnection(Context context) {
        this.context = context;
        this.extraArg = context.getPackageName();
    }

    /** The intent that binds the maker's id service. */
    public abstract Intent buildServiceIntent();

    /** Reads the ids from the bound service. */
    public abstract ServiceInfo readServiceInfo(IBinder binder);

    /** How long to wait for the service to connect, in milliseconds. */
    public long getBindTimeout() {
        return 5000L;
    }

    /** Calls the binder's method {@code code} (named {@code name}) with the string arguments and reads a string. */
    protected String transactString(String name, IBinder binder, String descriptor, int code, String... args) {
        return transact(binder, descriptor, code, args, Parcel::readString, null);
    }

    /** Calls the binder's method {@code code} (named {@code name}) with the string arguments and reads an int. */
    protected int transactInt(String name, IBinder binder, String descriptor, int code, String... args) {
        return transact(binder, descriptor, code, args, Parcel::readInt, 0);
    }

    /** Calls the binder's method and reads its answer, or gives {@code failed} when the call fails. */
    private static <T> T transact(IBinder binder, String descriptor, int code, String[] args,
                                  Function<Parcel, T> read, T failed) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return read.apply(reply);
        } catch (RemoteException | RuntimeException e) {
            return failed;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** The ids a maker's service gives. */
    public static class ServiceInfo {
        public String udid;
        public String oaid;
        public String vaid;
        public String aaid;
        public boolean supported;
    }
}
