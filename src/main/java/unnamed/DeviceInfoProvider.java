/*
 * Adapts OaidProvider to the AdStateController interface. getName returns the provider's id, or ""
 * when it is null or empty. isLoading reports whether the provider is supported, setListener hands
 * that flag to the listener at once, show does nothing, and isReady always returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceInfoProvider implements AdStateController {
    private Context context;
    private String cachedId="";

    public DeviceInfoProvider(Context context) {
        this.context=context;
    }

    @Override
    public final void setListener(ConsentRequest iAdStateListener) {
        if (iAdStateListener != null) {
            try {
                // The listener is called synchronously on the caller's thread; anything it throws
                // is caught and logged, so it never reaches the caller.
                iAdStateListener.onResult(isLoading(), this);
            } catch (Throwable th) {
                SdkLogUtils.printError(th);
            }
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final String getName() {
        OaidProvider provider = OaidProvider.getInstance(context);
        String str = provider.getOaid();
        // TextUtils.isEmpty also covers null, so callers never receive null.
        str = (TextUtils.isEmpty(str)) ? "" : str;
        return str;
    }

    @Override
    public final boolean isLoading() {
        return OaidProvider.getInstance(context).isSupported();
    }

}
